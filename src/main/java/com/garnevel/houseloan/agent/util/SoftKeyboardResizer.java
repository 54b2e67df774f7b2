/*
 * Shrinks an activity's root content view to the visible window area, so content stays above the
 * soft keyboard. attach builds an instance that lives on through the global layout listener it
 * registers. On each layout pass the content height is reset whenever the visible frame's bottom
 * edge has moved.
 */
package com.garnevel.houseloan.agent.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时按可见区域调整内容高度
 */
public class SoftKeyboardResizer{
    public static void attach(Activity activity) {
        new SoftKeyboardResizer(activity);
    }

    private View contentView;
    private int visibleBottom;
    private FrameLayout.LayoutParams contentParams;

    private SoftKeyboardResizer(Activity activity) {
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private void adjustContentHeight() {
        int bottom = getVisibleFrameBottom();
        // requestLayout triggers another layout pass, so updating only on a change avoids a loop.
        // visibleBottom starts at 0, so the first pass always applies. The height works out to the
        // visible bottom: root 1920 and bottom 1100 give 1920 - 820 = 1100.
        if (bottom != visibleBottom) {
            int screenHeight = contentView.getRootView().getHeight();
            int heightDiff = screenHeight - bottom;
            contentParams.height = screenHeight - heightDiff;
            contentView.requestLayout();
            visibleBottom = bottom;
        }
    }

    private int getVisibleFrameBottom() {
        Rect visibleFrame = new Rect();
        contentView.getWindowVisibleDisplayFrame(visibleFrame);
        return visibleFrame.bottom;
    }
}
