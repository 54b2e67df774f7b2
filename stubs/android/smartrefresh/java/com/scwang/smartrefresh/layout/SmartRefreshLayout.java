// Small working replacement for SmartRefreshLayout 1.0.x, which no registry here serves.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Hosts one content view and, optionally, a header (a child implementing RefreshHeader, e.g. the first child).
 * Pulling down while the content is at its top moves the content (and a Translate header) with half the finger's
 * distance; released past the header's height it refreshes. Pulling up while the content is at its end, with
 * load-more enabled and a load-more listener set, loads more once the pull passes 60dp.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private final int touchSlop;
    private final int loadThreshold = DensityUtil.dp2px(60);
    private final Paint headerPaint = new Paint();
    private RefreshHeader header;
    private View content;
    private boolean headerInitialized;
    private RefreshState state = RefreshState.None;
    private int spinner;
    private ValueAnimator animator;
    private boolean enableRefresh = true, enableLoadMore = true;
    private int primaryColor, accentColor;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downX, downY;
    private boolean dragging, draggingDown;

    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public void requestDrawBackgroundForHeader(int backgroundColor) {
            headerPaint.setColor(backgroundColor);
            invalidate();
        }

        @Override
        public void requestRemeasureHeightForHeader() {
            headerInitialized = false;
            requestLayout();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Only these four attributes are read; the library also takes others, such as
        // srlHeaderHeight and srlDragRate, which have no effect in this stub.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SmartRefreshLayout);
        enableRefresh = ta.getBoolean(R.styleable.SmartRefreshLayout_srlEnableRefresh, true);
        enableLoadMore = ta.getBoolean(R.styleable.SmartRefreshLayout_srlEnableLoadMore, true);
        primaryColor = ta.getColor(R.styleable.SmartRefreshLayout_srlPrimaryColor, 0);
        accentColor = ta.getColor(R.styleable.SmartRefreshLayout_srlAccentColor, 0);
        ta.recycle();
    }

    /**
     * When no child implements RefreshHeader, none is added and pulls use a 100dp height, unlike
     * the library, which creates a default header when the layout has none.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header != null && primaryColor != 0) {
            header.setPrimaryColors(accentColor != 0 ? new int[]{primaryColor, accentColor} : new int[]{primaryColor});
        }
    }

    // ---------------------------------------------------------------- layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0, h = 0;
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            w = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            h = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        if (header != null) {
            View v = header.getView();
            measureChildWithMargins(v, MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), 0,
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST), 0);
            if (!headerInitialized) {
                headerInitialized = true;
                header.onInitialized(kernel, headerHeight(), maxDrag());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop();
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            content.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + content.getMeasuredWidth(), top + lp.topMargin + content.getMeasuredHeight());
        }
        if (header != null) {
            View v = header.getView();
            int hh = v.getMeasuredHeight();
            int ht = header.getSpinnerStyle() == SpinnerStyle.FixedBehind ? top : top - hh;
            v.layout(left, ht, left + v.getMeasuredWidth(), ht + hh);
        }
        if (state == RefreshState.Refreshing && animator == null && !dragging) {
            spinner = headerHeight();
        }
        applySpinner();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (spinner > 0 && headerPaint.getColor() != 0) {
            canvas.drawRect(0, getPaddingTop(), getWidth(), getPaddingTop() + spinner, headerPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    private int headerHeight() {
        return header != null && header.getView().getMeasuredHeight() > 0
                ? header.getView().getMeasuredHeight() : DensityUtil.dp2px(100);
    }

    private int maxDrag() {
        return headerHeight() * 5 / 2;
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleTouch(ev, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handleTouch(ev, false);
    }

    private boolean handleTouch(MotionEvent ev, boolean intercepting) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Not intercepted, so children get their taps; handled when no child takes the gesture.
                return !intercepting;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging) {
                    if (state != RefreshState.None || Math.abs(dy) < touchSlop
                            || Math.abs(dy) < Math.abs(ev.getX() - downX)) {
                        return false;
                    }
                    boolean down = dy > 0 && enableRefresh && !canContentScroll(-1);
                    boolean up = dy < 0 && enableLoadMore && loadMoreListener != null && !canContentScroll(1);
                    if (!down && !up) return false;
                    dragging = true;
                    draggingDown = down;
                    downY = ev.getY();
                    return true;
                }
                int s = (int) (dy / 2);
                moveSpinner(draggingDown ? Math.max(0, Math.min(s, maxDrag())) : Math.max(-maxDrag(), Math.min(s, 0)));
                if (spinner > 0 && header != null && header.isSupportHorizontalDrag() && getWidth() > 0) {
                    header.onHorizontalDrag(ev.getX() / getWidth(), (int) ev.getX(), getWidth());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                release();
                return true;
            default:
                return dragging;
        }
    }

    /** Whether the content (or the first scrollable view inside it) can still scroll in this direction. */
    private boolean canContentScroll(int direction) {
        View target = findScrollable(content);
        return target != null && target.canScrollVertically(direction);
    }

    private static View findScrollable(View v) {
        if (v == null || v.getVisibility() != VISIBLE) return null;
        if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView || v instanceof WebView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findScrollable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void moveSpinner(int value) {
        spinner = value;
        applySpinner();
        int hh = headerHeight();
        if (value > 0) {
            if (header != null) header.onPulling(value / (float) hh, value, hh, maxDrag());
            setState(value >= hh ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (value < 0) {
            setState(-value >= loadThreshold ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else {
            setState(RefreshState.None);
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            setState(RefreshState.Loading);
            // The content slides straight back to zero and stays there while loading, unlike the
            // library, which holds its footer open until finishLoadMore.
            animateSpinner(0, null);
            loadMoreListener.onLoadMore(this);
        } else {
            setState(RefreshState.None);
            animateSpinner(0, null);
        }
    }

    private void startRefresh() {
        int hh = headerHeight();
        setState(RefreshState.Refreshing);
        animateSpinner(hh, null);
        if (header != null) header.onStartAnimator(this, hh, maxDrag());
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    // ---------------------------------------------------------------- spinner

    private void applySpinner() {
        if (content != null) content.setTranslationY(spinner);
        if (header != null) {
            View v = header.getView();
            v.setTranslationY(header.getSpinnerStyle() == SpinnerStyle.Translate ? Math.max(spinner, 0) : 0);
            v.setVisibility(spinner > 0 || header.getSpinnerStyle() == SpinnerStyle.Translate ? VISIBLE : INVISIBLE);
        }
        invalidate();
    }

    private void animateSpinner(int to, final Runnable end) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(spinner, to);
        animator.setDuration(250);
        animator.addUpdateListener(a -> {
            spinner = (int) a.getAnimatedValue();
            applySpinner();
            int hh = headerHeight();
            if (header != null && spinner > 0) header.onReleasing(spinner / (float) hh, spinner, hh, maxDrag());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) animator = null;
                if (end != null) end.run();
            }
        });
        animator.start();
    }

    private void setState(RefreshState newState) {
        if (state == newState) return;
        RefreshState old = state;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state != RefreshState.Refreshing) return this;
        int delay = header != null ? header.onFinish(this, true) : 0;
        setState(RefreshState.RefreshFinish);
        postDelayed(() -> {
            if (state != RefreshState.RefreshFinish) return;
            setState(RefreshState.None);
            animateSpinner(0, null);
        }, delay);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        // Only the state returns to None, since nothing is left open to close; the library
        // animates its footer away here.
        if (state == RefreshState.Loading) setState(RefreshState.None);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) return false;
        startRefresh();
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public RefreshState getState() {
        return state;
    }
}
