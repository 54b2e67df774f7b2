/*
 * Non-cancelable dialog built in code, with a title line above a NumberProgressBar in a white
 * padded column and the window at 80% of the screen width. setProgress passes values straight to
 * the bar.
 */
package com.garnevel.houseloan.agent.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;

/**
 * 下载新版本时的进度对话框，内含 NumberProgressBar。不可取消，进度到 100 时由 NumberProgressBar 关闭。
 */
public class LoadingDialog extends Dialog {
    private NumberProgressBar progressBar;

    public LoadingDialog(Context context) {
        super(context, R.style.style_common_dialog);
        // 16 dp padding on every side, converted to px by NumberProgressBar.dpToPx.
        int pad = NumberProgressBar.dpToPx(context, 16);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        content.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("正在下载新版本...");
        title.setTextColor(0xFF3F3F3F);
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        progressBar = new NumberProgressBar(context, null);
        content.addView(progressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                NumberProgressBar.dpToPx(context, 48)));
        setContentView(content);
        // Neither the back key nor a tap outside can close it, so it stays until dismissed in
        // code.
        setCancelable(false);
        // Set after setContentView; e.g. a 1080 px screen gives an 864 px wide window.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }
}
