/*
 * ScrollView subclass that turns off the scroll offset ScrollView computes to bring a focused or
 * requested child rectangle on screen.
 */
package com.garnevel.houseloan.agent.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView{
    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * @return 表示该控件需要偏移的数值，
     * 如果return 1,就表示界面要整体向上/下偏移1个像素,
     * 有针对性的做法是return 控件的上/下距离屏幕顶端/底端的距离,
     * 如果你不想控件自己跑到上面去的话。
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Zero means no such adjustment, so focusing a child such as an input field leaves the
        // scroll position where it is.
        return 0;
    }
}
