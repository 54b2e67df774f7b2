/*
 * Sizes and labels a MsgView badge from a count, or forces it to any square size. Both methods
 * cast the view's layout params to RelativeLayout.LayoutParams, so the badge must sit in a
 * RelativeLayout.
 */
package com.garnevel.houseloan.agent.util;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garnevel.houseloan.agent.view.MsgView;

public class BadgeViewUtil {

    public static void updateBadge(MsgView view , int num){
        if (view == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        view.setVisibility(View.VISIBLE);
        // A count of zero or less becomes a plain 5dp dot with no text or stroke. dp values are
        // multiplied by density, so 5dp at density 3 gives 15px.
        if (num <= 0) {
            view.setStrokeWidth(0);
            view.setText("");
            lp.width = (int) (5 * dm.density);
            lp.height = (int) (5 * dm.density);
            view.setLayoutParams(lp);
        } else {
            lp.height = (int) (18 * dm.density);

            // One digit gives a fixed 18dp square; 10 to 99 wraps the text with 6dp side padding;
            // 100 or more is shown as 99+.
            if (num > 0 && num < 10) {
                lp.width = (int) (18 * dm.density);
                view.setText(num+"");
            } else if (num > 9 && num < 100) {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setPadding((int)(6*dm.density), 0, (int)(6*dm.density), 0);
                view.setText(num+"");
            }else {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setPadding((int)(6*dm.density), 0, (int)(6*dm.density), 0);
                view.setText("99+");
            }
            view.setLayoutParams(lp);
        }

    }
    /**
     * size is in pixels and is applied to both width and height.
     */
    public static void setBadgeSize(MsgView view,int size){
        if(view == null){return;}
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.width = size;
        lp.height = size;
        view.setLayoutParams(lp);
    }
}
