/*
 * Shows a modal prompt that is 80% of the screen width, with a title, a body and two text buttons,
 * and passes button taps to a listener the caller supplies. The constructor sets the content view
 * and then binds the views through ButterKnife, so the setters work as soon as the dialog is
 * constructed. Callers fill the text with setTitleAndContent and setCancelText, choose which
 * buttons show with setButtonMode, and register an ActionListener to receive onConfirm or
 * onCancel.
 */
package com.garnevel.houseloan.agent.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;

public class DownloadDialog extends Dialog {

    /**
     * Stays null until setActionListener is called, and taps made before then do nothing.
     */
    private ActionListener actionListener;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.v_view)
    View vView;
    @BindView(R.id.v_2)
    View v2;

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public DownloadDialog(@NonNull Context context) {
        super(context, R.style.style_common_dialog);
        this.setContentView(R.layout.layout_download_dialog);
        ButterKnife.bind(this);
        // Back and outside touches do not dismiss the dialog, and neither button handler dismisses
        // it, so closing is left to the listener or the caller.
        this.setCancelable(false);
        Display display = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        // Width is 80% of the display width, for example 864 px on a 1080 px screen, and the
        // height wraps the content.
        getWindow().setLayout((int) (display.getWidth() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Content comes first and title second in the argument order.
     */
    public void setTitleAndContent(String content, String title) {
        tvContent.setText(content);
        tvTitle.setText(title);
    }

    public void setCancelText(String cancel) {
        tvCancel.setText(cancel);
    }

    /**
     * Any type other than "1", including null, takes the else branch. Both branches hide the
     * cancel button and vView, and only "1" also hides v2.
     */
    public void setButtonMode(String type) {
        if ("1".equals(type)) {
            tvCancel.setVisibility(View.GONE);
            tvOk.setText("");
            vView.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        } else {
            tvOk.setText("立即更新");
            tvCancel.setVisibility(View.GONE);
            vView.setVisibility(View.GONE);
        }
    }

    /**
     * Both ids route here, and the switch on the clicked view's id picks which listener callback
     * runs.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                if (actionListener != null) {
                    actionListener.onConfirm();
                }
                break;
            case R.id.tv_cancel:
                if (actionListener != null) {
                    actionListener.onCancel();
                }
                break;
        }
    }

    public interface ActionListener {
        void onCancel();
        void onConfirm();
    }
}
