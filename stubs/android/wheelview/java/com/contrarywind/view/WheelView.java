// Small working replacement for the contrarywind WheelView (Android-PickerView), which no registry here serves.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel: the items of its adapter in rows, the selected one centred between two lines. Dragging scrolls
 * it, a fling runs on and a tap on a row turns that row to the centre; when the wheel comes to rest on a row, that
 * row becomes the current item and is reported to the OnItemSelectedListener. Cyclic wheels wrap around.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 7;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float itemHeight;
    private final OverScroller scroller;
    private final GestureDetector gestures;
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int currentItem;
    /** Item i is centred when scroll == i * itemHeight. */
    private float scroll;
    /** 0 idle, 1 flinging, 2 settling on snapTarget. */
    private int phase;
    private int snapTarget;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (phase == 0) return;
            if (scroller.computeScrollOffset()) {
                scroll = scroller.getCurrY();
                if (phase == 1) clampScroll();
                invalidate();
                postOnAnimation(this);
            } else if (phase == 1) {
                snapTo(Math.round(scroll / itemHeight));
            } else {
                phase = 0;
                currentItem = normalize(snapTarget);
                scroll = currentItem * itemHeight;
                invalidate();
                if (listener != null) listener.onItemSelected(currentItem);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        // attrs only reach View; the library also reads its own styleable attributes here, such as
        // the centre and outer text colours, which this stub ignores.
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        itemHeight = textSize * 2.2f;
        for (Paint p : new Paint[]{centerPaint, outerPaint}) {
            p.setTextSize(textSize);
            p.setTextAlign(Paint.Align.CENTER);
        }
        centerPaint.setColor(0xff2a2a2a);
        outerPaint.setColor(0xffa8a8a8);
        linePaint.setColor(0xffd5d5d5);
        scroller = new OverScroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                phase = 0;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scroll += distanceY;
                clampScroll();
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((count() - 1) * itemHeight);
                scroller.fling(0, (int) scroll, 0, (int) -velocityY, 0, 0, cyclic ? -max : 0, max);
                phase = 1;
                postOnAnimation(step);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight);
                snapTo(Math.round(scroll / itemHeight) + rows);
                return true;
            }
        });
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
        requestLayout();
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** Centres this item without reporting it; an index beyond the items is taken as the last one. */
    public final void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        phase = 0;
        this.currentItem = Math.max(0, Math.min(currentItem, count() - 1));
        scroll = this.currentItem * itemHeight;
        invalidate();
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int normalize(int index) {
        int n = count();
        if (n == 0) return 0;
        return cyclic ? ((index % n) + n) % n : Math.max(0, Math.min(index, n - 1));
    }

    private void clampScroll() {
        if (!cyclic) scroll = Math.max(0, Math.min(scroll, Math.max(0, count() - 1) * itemHeight));
    }

    private void snapTo(int index) {
        snapTarget = cyclic ? index : normalize(index);
        scroller.forceFinished(true);
        scroller.startScroll(0, (int) scroll, 0, (int) (snapTarget * itemHeight - scroll), 200);
        phase = 2;
        postOnAnimation(step);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return false;
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && phase == 0) {
            snapTo(Math.round(scroll / itemHeight));
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rows are drawn flat at even spacing, unlike the library, which squeezes rows toward the
        // edges so the wheel looks like a turning drum.
        int n = count();
        if (n == 0) return;
        float cy = getHeight() / 2f, w = getWidth();
        canvas.drawLine(0, cy - itemHeight / 2, w, cy - itemHeight / 2, linePaint);
        canvas.drawLine(0, cy + itemHeight / 2, w, cy + itemHeight / 2, linePaint);
        int rows = (int) Math.ceil(getHeight() / itemHeight / 2) + 1;
        int first = (int) Math.floor(scroll / itemHeight) - rows;
        for (int k = first; k <= first + 2 * rows + 1; k++) {
            if (!cyclic && (k < 0 || k >= n)) continue;
            float y = cy + k * itemHeight - scroll;
            Paint p = Math.abs(y - cy) < itemHeight / 2 ? centerPaint : outerPaint;
            Object item = adapter.getItem(normalize(k));
            canvas.drawText(item == null ? "" : item.toString(), w / 2, y - (p.descent() + p.ascent()) / 2, p);
        }
    }
}
