/*
 * Wraps a PopupWindow whose content is a plain ListView fed by an IosSpinnerAdapter, shown full
 * width at the bottom of the activity. showPopup dims the window to half opacity before showing.
 * The dismiss listener restores full opacity whether dismissPopup, an outside touch or the back
 * key closed the popup. Item clicks go straight to the caller's listener.
 */
package com.garnevel.houseloan.agent.view.iosspinner;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 从屏幕底部弹出的选项列表（iOS 风格），弹出时背景变暗。点击某项交给 OnItemClickListener，由调用方决定是否关闭。
 */
public class IosSpinnerPopup2 {
    private final Activity activity;
    private final PopupWindow popupWindow;

    public IosSpinnerPopup2(Activity activity, IosSpinnerAdapter adapter, AdapterView.OnItemClickListener listener) {
        this.activity = activity;
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(0xFFFFFFFF);
        listView.setDivider(new ColorDrawable(0xFFE5E5E5));
        // The divider height is 1 pixel, not 1 dp.
        listView.setDividerHeight(1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> IosSpinnerPopup.setBackgroundAlpha(activity, 1f));
    }

    public void showPopup() {
        IosSpinnerPopup.setBackgroundAlpha(activity, 0.5f);
        // The decor view only supplies the window to attach to. Gravity.BOTTOM with zero offsets
        // places the list at the screen's bottom edge.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismissPopup() {
        popupWindow.dismiss();
    }
}
