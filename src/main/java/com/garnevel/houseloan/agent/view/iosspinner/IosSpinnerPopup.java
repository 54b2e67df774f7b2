/*
 * Shows a bottom sheet with album, camera and cancel entries that all report to the caller's one
 * click listener. That listener must tell the entries apart and dismiss the popup itself. Creating
 * the popup already dims the activity window to half opacity, and dismissing it restores full
 * opacity. setBackgroundAlpha is shared with IosSpinnerPopup2.
 */
package com.garnevel.houseloan.agent.view.iosspinner;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garnevel.houseloan.agent.R;

/**
 * 更换头像的底部弹窗：从相册选择（R.id.xiangce）、拍照（R.id.xiangji）、取消。三项点击都交给调用方的监听，
 * 由它关闭弹窗；创建时背景变暗，关闭后恢复。
 */
public class IosSpinnerPopup extends PopupWindow {

    public IosSpinnerPopup(Activity activity, View.OnClickListener clickListener) {
        super(LayoutInflater.from(activity).inflate(R.layout.view_ios_spinner_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        content.findViewById(R.id.xiangce).setOnClickListener(clickListener);
        content.findViewById(R.id.xiangji).setOnClickListener(clickListener);
        content.findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        // A background drawable, even a transparent one, lets outside touches and the back key
        // dismiss the focusable popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setOnDismissListener(() -> setBackgroundAlpha(activity, 1f));
        setBackgroundAlpha(activity, 0.5f);
    }

    /**
     * 设置窗口背景透明度，1 为不变暗。
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The alpha applies to the whole activity window, so 0.5 dims everything behind the popup
        // and 1 restores it.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
