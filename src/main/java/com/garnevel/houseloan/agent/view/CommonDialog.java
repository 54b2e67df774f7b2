/*
 * Confirmation dialog with a title, a message and two buttons. The constructor inflates the layout
 * and wires the buttons to whatever listener is set at click time. Callers set the texts with
 * setTitleAndContent, then call setup to size the window and hide an empty title, then show the
 * dialog.
 */
package com.garnevel.houseloan.agent.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;

/**
 * 带“取消”“确定”两个按钮的提示框（与 DownloadDialog 同一布局），点击交给 ActionListener，由调用方关闭。
 */
public class CommonDialog extends Dialog {
    /**
     * Kept only to read the screen width in setup.
     */
    private final Activity activity;
    private TextView tvTitle;
    private TextView tvContent;
    private ActionListener actionListener;

    public CommonDialog(Activity activity) {
        super(activity, R.style.style_common_dialog);
        this.activity = activity;
        setContentView(R.layout.layout_download_dialog);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvOk = findViewById(R.id.tv_ok);
        tvCancel.setText("取消");
        tvOk.setText("确定");
        // The listener is read at click time, so setActionListener may be called after
        // construction; with no listener a tap does nothing.
        tvCancel.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onCancel();
            }
        });
        tvOk.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onConfirm();
            }
        });
    }

    /**
     * 与 DownloadDialog 相同：先内容，后标题。
     */
    public void setTitleAndContent(String content, String title) {
        tvContent.setText(content);
        tvTitle.setText(title);
    }

    /**
     * 标题为空时隐藏标题；窗口宽为屏幕宽的 80%，居中，点外部不关闭。
     */
    public void setup() {
        // This reads the current title text, so call setup after setTitleAndContent or the title's
        // visibility can be stale.
        tvTitle.setVisibility(TextUtils.isEmpty(tvTitle.getText()) ? View.GONE : View.VISIBLE);
        setCanceledOnTouchOutside(false);
        // Example: a 1080 px wide screen gives an 864 px wide dialog.
        getWindow().setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ActionListener {
        void onCancel();

        void onConfirm();
    }
}
