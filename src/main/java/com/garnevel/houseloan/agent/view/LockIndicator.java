/*
 * Draws a small 3x3 grid of node images that mirrors a lock pattern, showing each node in the
 * pattern with the pressed image and the rest with the normal image. The two-argument constructor
 * loads both drawables and derives the spacing from their size. onMeasure sizes the view exactly
 * to the grid, and setPath turns a list of cells into a string of node codes that onDraw checks
 * for each node. With the one-argument constructor the drawables stay null, so nothing is drawn
 * and default measuring applies.
 */
package com.garnevel.houseloan.agent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.util.ActivityNavigator;

import java.util.List;

//画小点点的控件
public class LockIndicator extends View {
    private int rowCount = 3;// 行数
    private int columnCount = 3;// 列数

    /**
     * Holds node codes 1..9, one digit per cell in path order. Null or empty means no node is
     * highlighted.
     */
    private String pathCodes;

    private int nodeWidth;// 图片的宽
    private int nodeHeight;// 图片的高

    private int verticalSpacing = 5;// 图片之间的垂直间距
    private int horizontalSpacing = 5;// 图片之间的水平间距

    private int horizontalMargin = 0;// 图片的水平间距
    private int verticalMargin = 0;// 图片的垂直间距

    private int strokeWidth = 3;// 画笔的宽度
    private Paint paint = null;// 画笔
    private Drawable normalDrawable = null;// 未选取状态的图片
    private Drawable pressedDrawable = null;// 选取状态的图片

    public LockIndicator(Context context) {
        super(context);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        horizontalMargin = ActivityNavigator.dp2px(context, 5.0F);
        verticalMargin = ActivityNavigator.dp2px(context, 5.0F);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        normalDrawable = getResources().getDrawable(R.drawable.lock_pattern_node_normal);
        pressedDrawable = getResources().getDrawable(R.drawable.lock_pattern_node_pressed);

        if (null != pressedDrawable) {
            nodeWidth = pressedDrawable.getIntrinsicWidth();// 获取图片的宽
            nodeHeight = pressedDrawable.getIntrinsicHeight();// 获取图片的高

            // Spacing becomes a quarter of the node size, replacing the 5 px defaults; for
            // example, a 48 px node gives 12 px gaps.
            verticalSpacing = nodeWidth / 4;// 图片之间的垂直间距
            horizontalSpacing = nodeHeight / 4;// 图片之间的水平间距

            pressedDrawable.setBounds(0, 0, nodeWidth, nodeHeight);
            normalDrawable.setBounds(0, 0, nodeWidth, nodeHeight);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (null == pressedDrawable || null == normalDrawable) {
            return;
        }

        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                paint.setColor(Color.BLACK);
                // Each step along a row adds node size, spacing and margin. With a 48 px node, 12
                // px spacing and a 10 px margin, column 2 starts at 96 + 24 + 20 = 140 px.
                int x = nodeHeight * j + horizontalSpacing * j + horizontalMargin * j;
                int y = nodeWidth * i + verticalSpacing * i + verticalMargin * i;
                canvas.save();
                canvas.translate(x, y);

                // Codes run row by row from 1: row 1, column 2 gives 3 * 1 + 3 = 6. setPath uses
                // the same formula, so the codes match.
                String code = String.valueOf(columnCount * i + (j + 1));
                if (!TextUtils.isEmpty(pathCodes)) {
                    // The digit is searched anywhere in pathCodes, so path order does not affect
                    // the drawing, and a 3x3 grid keeps each code to one character.
                    if (pathCodes.indexOf(code) == -1) {
                        normalDrawable.draw(canvas);
                    } else {
                        pressedDrawable.draw(canvas);
                    }
                } else {
                    normalDrawable.draw(canvas);
                }
                canvas.restore();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 根据图片的大小和间距计算该控件的宽高
        if (null != pressedDrawable) {
            // 计算该控间的宽
            int width = nodeHeight * columnCount + horizontalSpacing * (columnCount - 1) + (columnCount - 1) * horizontalMargin;
            // 计算该控间的高
            int height = nodeWidth * rowCount + verticalSpacing * (rowCount - 1) + (rowCount - 1) * verticalMargin;
            // Gaps fall only between nodes, so with the numbers above the width is 48 * 3 + 12 * 2
            // + 10 * 2 = 188 px.
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * A null list clears the highlight. An empty list yields an empty string, which onDraw treats
     * the same way.
     */
    public void setPath(List<LockPatternView.LockPatternCell> list) {
        if (list == null) {
            this.pathCodes = "";
            invalidate();
            return;
        }
        StringBuffer patternString = new StringBuffer();
        for (LockPatternView.LockPatternCell patternCell : list) {
            patternString.append(String.valueOf(patternCell.getRow() * columnCount + (patternCell.getColumn() + 1)));
        }
        this.pathCodes = patternString.toString();
        // 重绘该控件
        invalidate();
    }
}
