/*
 * An image view whose height is set from its measured width times a ratio read from the
 * fixedRatioValue XML attribute. Without that attribute it measures like a plain image view.
 */
package com.garnevel.houseloan.agent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.garnevel.houseloan.agent.R;

public class FixedRatioImageView extends AppCompatImageView {
    /**
     * -1 marks "no ratio". The one-argument constructor leaves it as -1, so views built in code
     * measure normally.
     */
    private float mAspectRatio = -1;

    public FixedRatioImageView(Context context) {
        super(context);
    }

    public FixedRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FixedRatioImageView);
        // -1 means no ratio was given.
        mAspectRatio = ta.getFloat(R.styleable.FixedRatioImageView_fixedRatioValue, -1);
        ta.recycle();
    }

    public FixedRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FixedRatioImageView);
        mAspectRatio = ta.getFloat(R.styleable.FixedRatioImageView_fixedRatioValue, -1);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAspectRatio == -1) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The normal pass runs first so the width follows the parent's spec and the image. Only
        // the height is then replaced, and the height spec is ignored.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newWidth = getMeasuredWidth();
        // Ratio is height over width: a width of 600 with a ratio of 0.5 gives a height of 300.
        int newHeight = (int) (newWidth * mAspectRatio);
        setMeasuredDimension(newWidth, newHeight);
        //根据设置的比例求出高，重新指定imageView的宽高
    }

}
