/*
 * Draws a six-cell PIN field: a bordered box split into six equal cells, with a filled dot in each
 * cell that holds a digit. The digits themselves are never painted because onDraw does not call
 * the superclass. Input arrives only through appendDigit and deleteDigit, which edit the Editable
 * directly.
 */
package com.garnevel.houseloan.agent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 6 位支付密码框：6 个格子，已输入的位显示圆点。只由 PasswordKeyboard 通过 appendDigit/deleteDigit 输入，不弹系统键盘。
 */
public class PasswordEditText extends AppCompatEditText {
    private static final int MAX_LENGTH = 6;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without focus the system keyboard never opens, so appendDigit and deleteDigit are the
        // only way the text changes in normal use.
        setFocusable(false);
        setCursorVisible(false);
        setBackground(null);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 1 dp wide, so onDraw insets half a stroke at every edge to keep the outer
        // border inside the view.
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(0xFFCCCCCC);
        dotPaint.setColor(0xFF333333);
    }

    public void appendDigit(int digit) {
        // A seventh digit is silently dropped once six are present.
        if (getText().length() < MAX_LENGTH) {
            getText().append(String.valueOf(digit));
        }
    }

    public void deleteDigit() {
        int length = getText().length();
        if (length > 0) {
            getText().delete(length - 1, length);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = borderPaint.getStrokeWidth() / 2;
        // The cells share the width left after both half-strokes. A 600 px view at density 3 gives
        // half = 1.5 and cellWidth = (600 - 3) / 6 = 99.5, so the dividers fall at 101, 200.5 and
        // so on.
        float cellWidth = (getWidth() - 2 * half) / MAX_LENGTH;
        float height = getHeight();
        canvas.drawRect(half, half, getWidth() - half, height - half, borderPaint);
        for (int i = 1; i < MAX_LENGTH; i++) {
            canvas.drawLine(half + cellWidth * i, 0, half + cellWidth * i, height, borderPaint);
        }
        // The dot radius is an eighth of the smaller of cell width and height. With 99.5 px cells
        // and a 150 px height it is 12.4375, and each dot is centred at x = 1.5 + 99.5 * (i +
        // 0.5).
        float radius = Math.min(cellWidth, height) / 8;
        for (int i = 0; i < getText().length(); i++) {
            canvas.drawCircle(half + cellWidth * (i + 0.5f), height / 2, radius, dotPaint);
        }
    }
}
