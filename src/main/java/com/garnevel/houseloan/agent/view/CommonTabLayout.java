/*
 * Horizontal row of equally weighted text tabs built from ITabEntity titles. currentTab is the one
 * piece of state: setCurrentTab recolors the children and invalidates, and dispatchDraw reads it
 * to place the indicator under that child after the children are drawn. A click compares the
 * tapped index with currentTab to choose between switching tabs and reselecting.
 */
package com.garnevel.houseloan.agent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.houseloan.agent.tab.ITabEntity;
import com.garnevel.houseloan.agent.tab.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 等分的文字标签栏，选中的标签文字变色并在下方画指示条。点击未选中的标签回调 onTabSelect，点击已选中的回调 onTabReselect；
 * setCurrentTab 只切换显示，不回调。
 */
public class CommonTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF3889FF;
    private static final int UNSELECTED_COLOR = 0xFF959595;

    /**
     * An index into the child views; setCurrentTab does not bounds-check it, and an out-of-range
     * value leaves every tab gray and draws no indicator.
     */
    private int currentTab;
    private OnTabSelectListener listener;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setTabData(ArrayList<ITabEntity> tabEntities) {
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabEntities.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // A final copy, so each click lambda captures its own index.
            final int position = i;
            tab.setOnClickListener(v -> {
                if (currentTab != position) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            });
            // Width 0 with weight 1 splits the full width equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Clamps the kept selection to the new tab count: currentTab 3 with two tabs becomes 1,
        // and an empty list gives 0.
        setCurrentTab(Math.min(currentTab, Math.max(0, tabEntities.size() - 1)));
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == currentTab ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
        invalidate();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // getChildAt returns null for an index outside the children, e.g. when there are no tabs.
        View tab = getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        // 指示条：宽 20dp、高 2dp，在选中标签下方居中
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        float half = 10 * density;
        // Drawn after super.dispatchDraw so it sits over the tabs; at density 3.0 it is 60 px wide
        // and 6 px tall, flush with the bottom edge.
        canvas.drawRect(center - half, getHeight() - 2 * density, center + half, getHeight(), indicatorPaint);
    }
}
