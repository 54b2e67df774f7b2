/*
 * Badge text view whose background is a GradientDrawable it owns: the fill color is set once,
 * setStrokeWidth changes the stroke width, and the corner radius follows the view height.
 */
package com.garnevel.houseloan.agent.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 未读消息角标：红底白字，圆角为高度的一半（宽高相等时为圆点），可带白色描边。
 */
public class MsgView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // The unit is sp.
        setTextSize(11);
        setIncludeFontPadding(false);
        background.setColor(0xFFF43530);
        // A zero-width stroke until setStrokeWidth is called.
        background.setStroke(0, Color.WHITE);
        setBackground(background);
    }

    /**
     * 描边宽度，单位 dp。
     */
    public void setStrokeWidth(int strokeWidth) {
        // Converts dp to px with rounding: 1 dp at density 2.75 is 3.25, giving 3 px.
        background.setStroke((int) (strokeWidth * getResources().getDisplayMetrics().density + 0.5f), Color.WHITE);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height makes the ends fully round; a 40 px tall badge gets radius 20.
        background.setCornerRadius(h / 2f);
    }
}
