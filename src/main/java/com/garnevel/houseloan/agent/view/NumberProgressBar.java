/*
 * Custom view that draws a horizontal rounded progress bar, a two-layer circular thumb at the
 * current position and a bold percentage label above the thumb. setProgress stores the value and
 * invalidates, and onDraw derives every coordinate from the measured size and the dp-based radii
 * fixed in the constructor. Reaching 100 also dismisses the dialog held in
 * AppUpdater.loadingDialog.
 */
package com.garnevel.houseloan.agent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.util.AppUpdater;

public class NumberProgressBar extends View {
    /**
     * Drawn as a percentage exactly as given; nothing clamps it, so values outside 0 to 100 put
     * the thumb and label beyond the bar ends.
     */
    private int progress;
    private int innerRadius;
    private float barHalfHeight;
    private int thumbRadius;
    private int padding;
    private int unreachedColor = 0xFFE5E5E5;
    private Paint reachedPaint = new Paint();
    private Paint unreachedPaint = new Paint();
    private Paint thumbPaint = new Paint();
    private Paint innerThumbPaint = new Paint();
    private Paint textPaint = new Paint();
    private int barWidth;
    private int baseY;
    private RectF thumbRect;
    private RectF innerThumbRect;
    private int textWidth;
    private float textHeight;
    private Context context;

    /**
     * Radii and padding are converted to pixels once here; barHalfHeight divides an int first, so
     * at density 1.5 the 15 px bar height gives 7, not 7.5.
     */
    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        innerRadius = dpToPx(context, 4);
        thumbRadius = dpToPx(context, 8);
        barHalfHeight = dpToPx(context, 10) / 2;
        padding = dpToPx(context, 6);
        initPaints();
    }

    private void initPaints() {
        unreachedPaint.setColor(unreachedColor);
        unreachedPaint.setStrokeWidth(dpToPx(context, 1));
        unreachedPaint.setDither(true);
        unreachedPaint.setAntiAlias(true);
        unreachedPaint.setStyle(Paint.Style.FILL);

        // The reached bar, the outer thumb and the label share the color_FEC467 resource.
        reachedPaint.setColor(context.getResources().getColor(R.color.color_FEC467));
        reachedPaint.setStrokeWidth(dpToPx(context, 1));
        reachedPaint.setAntiAlias(true);
        reachedPaint.setDither(true);
        reachedPaint.setStyle(Paint.Style.FILL);

        innerThumbPaint.setColor(Color.WHITE);
        innerThumbPaint.setAntiAlias(true);
        innerThumbPaint.setStyle(Paint.Style.FILL);

        thumbPaint.setColor(context.getResources().getColor(R.color.color_FEC467));
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Paint.Style.FILL);

        int textSize = spToPx(context, 12);
        textPaint.setColor(context.getResources().getColor(R.color.color_FEC467));
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example at density 2 with a 300 by 80 px view and progress 50: padding 12, barWidth 300
        // - 48 = 252, baseY 80 - 16 = 64, progressX 252 * 0.5 + 24 = 150, so the bar spans x 24 to
        // 276 and the thumb centres at (150, 64).
        float progressPercent = (float) progress / 100;
        int height = getMeasuredHeight();
        barWidth = getMeasuredWidth() - padding * 4;
        baseY = height - thumbRadius;
        float progressX = barWidth * progressPercent + padding * 2;
        String progressText = String.valueOf(progress) + "%";
        Rect rect = new Rect();
        textPaint.getTextBounds(progressText, 0, progressText.length(), rect);
        textWidth = rect.width();
        textHeight = rect.height();
        // Centres the label on progressX and lifts it above the thumb; innerRadius / 2,
        // thumbRadius / 2 and textWidth / 2 are integer divisions.
        canvas.drawText(progressText, progressX - textWidth / 2, baseY - innerRadius / 2 - thumbRadius / 2 - padding * 2 + textHeight / 2, textPaint);
        // The reached part runs from the left inset to progressX and the unreached part from there
        // to the right inset, both with corner radius barHalfHeight; at progress 0 the reached
        // rectangle has zero width.
        canvas.drawRoundRect(new RectF(padding * 2, baseY - barHalfHeight, progressX, baseY + barHalfHeight), barHalfHeight, barHalfHeight, reachedPaint);
        canvas.drawRoundRect(new RectF(progressX, baseY - barHalfHeight, barWidth + padding * 2, baseY + barHalfHeight), barHalfHeight, barHalfHeight, unreachedPaint);
        thumbRect = new RectF(progressX - thumbRadius, baseY - thumbRadius, thumbRadius + progressX, baseY + thumbRadius);
        innerThumbRect = new RectF(progressX - innerRadius, baseY - innerRadius, progressX + innerRadius, baseY + innerRadius);
        // The white inner circle is drawn after the outer one so the thumb shows as a ring around
        // a white centre.
        canvas.drawArc(thumbRect, 0, 360, true, thumbPaint);
        canvas.drawArc(innerThumbRect, 0, 360, true, innerThumbPaint);
    }

    /**
     * Only the exact value 100 dismisses the dialog; every call schedules a redraw through
     * invalidate.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progress == 100) {
            AppUpdater.loadingDialog.dismiss();// 数据加载完成时，让对话框消失
        }
        invalidate();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 5 dp at density 1.5 gives
     * 7.5 + 0.5, stored as 8.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Follows the user's font scale and, unlike dpToPx, truncates: 12 sp at a scaled density of
     * 1.3 gives 15.6, stored as 15.
     */
    public static int spToPx(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
