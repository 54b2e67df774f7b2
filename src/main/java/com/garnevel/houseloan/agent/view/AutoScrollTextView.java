/*
 * Cycles a list of notice titles through a TextSwitcher, sliding each new title in from the bottom
 * every five seconds. setNotices loads the list and starts the cycle. scrollTask shows the next
 * title and reposts itself through startScroll, and stopScroll halts it. These methods share the
 * position, the running flag and the handler; lists of zero or one notice never scroll.
 */
package com.garnevel.houseloan.agent.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.ScrollNoticeBean;

import java.util.ArrayList;
import java.util.List;

public class AutoScrollTextView extends TextSwitcher {

    /**
     * Delay in milliseconds between titles.
     */
    private int scrollInterval = 5000;
    /**
     * Index of the title on screen, kept within 0 to size minus 1 between steps.
     */
    private int noticePos = 0;
    /**
     * Created with the no-argument constructor, so posted tasks run on the looper of the thread
     * that builds the view.
     */
    private Handler handler = new Handler();
    /**
     * Cleared by stopScroll so that a task already dequeued returns without showing a title or
     * reposting.
     */
    private boolean running = false;
    private List<ScrollNoticeBean.MarketMsg> notices = new ArrayList<>();


    /**
     * Both constructors install the animations and view factory, which setText needs.
     */
    public AutoScrollTextView(Context context) {
        super(context);
        initSwitcher();
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSwitcher();
    }

    private void initSwitcher() {
        setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_in));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_out));


        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // The switcher calls this for each of its two child views, and both get the same
                // single-line, end-ellipsized grey 14sp style.
                TextView textView = new TextView(getContext());
                textView.setSingleLine();
                textView.setTextSize(14f);
                textView.setTextColor(Color.parseColor("#9B9B9B"));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setSingleLine();
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return textView;
            }
        });
    }

    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Advances, then wraps: with 3 notices, position 2 becomes 3, index 3 % 3 = 0 is
            // shown, and the position is reset to 0.
            noticePos++;
            setText(notices.get(noticePos % notices.size()).getTitle());
            if (noticePos == notices.size()) {
                noticePos = 0;
            }
            // Reposting through startScroll keeps at most one pending task.
            startScroll();
        }
    };

    public void startScroll() {
        if (notices.size() <= 1) {
            return;
        }
        // Removing any pending task first keeps repeated calls from stacking several of them.
        handler.removeCallbacks(scrollTask);
        running = true;
        handler.postDelayed(scrollTask, scrollInterval);
    }

    public void stopScroll() {
        // Lists of one notice or fewer never start scrolling, so there is nothing to stop.
        if (notices.size() <= 1) {
            return;
        }
        running = false;
        handler.removeCallbacks(scrollTask);
    }

    /**
     * list must not be null, since addAll would throw.
     */
    public void setNotices(List<ScrollNoticeBean.MarketMsg> list) {
        // Posts for the old list would run on the new one, which may be empty.
        handler.removeCallbacksAndMessages(null);
        notices.clear();
        notices.addAll(list);
        if (notices.size() <= 0) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
            if (notices.size() == 1) {
                setText(notices.get(0).getTitle());
                noticePos = 0;
            }
            if (notices.size() > 1) {
                // One second later the first title is shown and the position is reset; the first
                // advance comes five seconds after startScroll.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setText(notices.get(0).getTitle());
                        noticePos = 0;
                    }
                }, 1000);
                startScroll();
            }
        }
    }

    /**
     * Lets a caller save the index and restore it with setNoticePos; the value is stored as given,
     * and the next step shows title (value + 1) % size.
     */
    public int getNoticePos() {
        return noticePos;
    }

    public void setNoticePos(int noticePos) {
        this.noticePos = noticePos;
    }
}
