/*
 * Shows a one-button message dialog by reusing the download dialog layout and hiding its title,
 * its cancel button and the v_view view, so only the content text and the OK button remain.
 * Callers set the texts with setContent and setOkText and react to the button through the
 * listener's onConfirm. The tap handler does not dismiss the dialog, so the listener has to.
 */
package com.garnevel.houseloan.agent.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;

/**
 * 只有一个按钮的提示框（DownloadDialog 的布局，隐藏标题和取消按钮）。按钮点击回调 onConfirm。
 */
public class OneButtonDialog extends Dialog {
    private TextView tvContent;
    private TextView tvOk;
    private DownloadDialog.ActionListener clickListener;

    public OneButtonDialog(Activity activity) {
        super(activity, R.style.style_common_dialog);
        setContentView(R.layout.layout_download_dialog);
        tvContent = findViewById(R.id.tv_content);
        tvOk = findViewById(R.id.tv_ok);
        findViewById(R.id.tv_title).setVisibility(View.GONE);
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        findViewById(R.id.v_view).setVisibility(View.GONE);
        tvOk.setOnClickListener(v -> {
            // With no listener set, the OK tap does nothing, and because outside touches are
            // disabled the dialog then stays open until back is pressed or code dismisses it.
            if (clickListener != null) {
                clickListener.onConfirm();
            }
        });
        setCanceledOnTouchOutside(false);
        // The width is 80% of the screen width in pixels, truncated, so a 1080-pixel screen gives
        // 864. The height follows the content.
        getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setOkText(String okText) {
        tvOk.setText(okText);
    }

    public void setClickListener(DownloadDialog.ActionListener clickListener) {
        this.clickListener = clickListener;
    }
}
