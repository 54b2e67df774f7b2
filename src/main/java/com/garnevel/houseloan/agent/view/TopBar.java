/*
 * Builds a title bar entirely in code inside a RelativeLayout. It has a clickable left group of
 * back image and text, a single-line title centred in the bar, a clickable right text, and a
 * bottom divider that starts hidden. Clicks on the left group and the right text go to the one
 * OnTopbarClickListener as goBack and onRetry. The listener is read at click time, so it can be
 * set after construction. The height stays at 48 dp unless the parent imposes an exact one.
 */
package com.garnevel.houseloan.agent.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;

/**
 * 标题栏：左侧返回图片+文字，居中标题，右侧文字，底部分割线。左侧点击回调 goBack()，右侧点击回调 onRetry()。
 */
public class TopBar extends RelativeLayout {

    private LinearLayout leftLayout;
    private ImageView leftImage;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private View line;
    private OnTopbarClickListener listener;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp of horizontal padding widens the tap areas of the left group and the right text
        // beyond their content.
        int pad = dp(12);
        setMinimumHeight(dp(48));
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        leftLayout = new LinearLayout(context);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        leftLayout.setPadding(pad, 0, pad, 0);
        leftImage = new ImageView(context);
        leftImage.setImageResource(R.drawable.ic_back_black);
        leftLayout.addView(leftImage);
        leftText = newText(context, 15);
        leftLayout.addView(leftText);
        leftLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.goBack();
            }
        });
        // The left and right parts match the bar's height, so their whole vertical extent is
        // clickable.
        LayoutParams lpLeft = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lpLeft.addRule(ALIGN_PARENT_LEFT);
        addView(leftLayout, lpLeft);

        titleText = newText(context, 18);
        titleText.setSingleLine(true);
        LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(CENTER_IN_PARENT);
        addView(titleText, lpTitle);

        rightText = newText(context, 15);
        rightText.setPadding(pad, 0, pad, 0);
        rightText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRetry();
            }
        });
        LayoutParams lpRight = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lpRight.addRule(ALIGN_PARENT_RIGHT);
        addView(rightText, lpRight);

        line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        line.setVisibility(GONE);
        // The divider is half a dp, rounded, but never thinner than one pixel. At density 0.75
        // that is 0.375 + 0.5 = 0.875, truncated to 0 and raised to 1. At density 3 it is 2.
        LayoutParams lpLine = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)));
        lpLine.addRule(ALIGN_PARENT_BOTTOM);
        addView(line, lpLine);
    }

    /** wrap_content = the bar's 48 dp (children aligned to the bottom or matching the height would stretch it to the parent's). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an exact height from the parent is honoured. AT_MOST and UNSPECIFIED are both
        // replaced by an exact 48 dp, e.g. 144 px at density 3.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private TextView newText(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(0xFF3F3F3F);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private int dp(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 12 dp at density 1.5 gives
        // 18.5, truncated to 18.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnTopbarClickListener(OnTopbarClickListener listener) {
        this.listener = listener;
    }

    public void setLeftVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden group takes no taps. The title is centred in
        // the parent, so it keeps its place either way.
        leftLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * colorRes 为颜色资源 id。
     */
    public void setBackground(int colorRes) {
        // This overloads View.setBackground(Drawable) with an int parameter, so an int argument
        // lands here and is resolved as a colour resource id. setTitleColor and the text colour
        // setters, by contrast, take colour values.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setLeftImage(int drawableRes) {
        leftImage.setImageResource(drawableRes);
    }

    public void setLineVisible(boolean visible) {
        line.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Neither callback is called when no listener is set, and both run from click handlers on the
     * main thread.
     */
    public interface OnTopbarClickListener {
        /** 左侧返回按钮 */
        void goBack();

        /** 右侧按钮 / 重试 */
        void onRetry();
    }
}
