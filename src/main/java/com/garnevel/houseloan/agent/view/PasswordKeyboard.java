/*
 * Builds a 4 x 3 numeric keypad in code: each row is a horizontal LinearLayout of three equally
 * weighted TextViews, and the rows are stacked inside this view. Key labels come from KEYS at
 * index row * 3 + column. A tap goes to whichever KeyboardListener is set at tap time, as a digit
 * for a one-character label or as a delete for the longer label. The blank key has no click
 * handler.
 */
package com.garnevel.houseloan.agent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字密码键盘：4 行 3 列，1-9、空、0、删除。按键交给 KeyboardListener。
 */
public class PasswordKeyboard extends LinearLayout {
    /**
     * Order matters: index 9 is the blank key and index 11 the delete key. The click code tells
     * them apart only by label length (0, 1, or more than 1).
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
    private KeyboardListener keyboardListener;

    public PasswordKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFD2D5DB);
        // The gap is the density truncated to whole pixels, e.g. 1 at density 1.5 and 3 at density
        // 3, and it is applied on all four sides of each key.
        int gap = (int) getResources().getDisplayMetrics().density;
        int keyHeight = (int) (50 * getResources().getDisplayMetrics().density);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int column = 0; column < 3; column++) {
                final String key = KEYS[row * 3 + column];
                TextView keyView = new TextView(context);
                keyView.setText(key);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, key.length() > 1 ? 16 : 22);
                keyView.setTextColor(0xFF333333);
                // Blank and delete keys take the keyboard's own background colour, so they blend
                // in, while digit keys get an opaque white background.
                keyView.setBackgroundColor(key.isEmpty() || key.length() > 1 ? 0xFFD2D5DB : 0xFFFFFFFF);
                if (!key.isEmpty()) {
                    keyView.setOnClickListener(v -> {
                        if (keyboardListener == null) {
                            return;
                        }
                        // Integer.parseInt only ever sees a one-character digit label here,
                        // because the blank key never gets a listener and delete is caught first.
                        if (key.length() > 1) {
                            keyboardListener.onDelete();
                        } else {
                            keyboardListener.onDigitInput(Integer.parseInt(key));
                        }
                    });
                }
                // A width of 0 with weight 1 splits each row's width evenly across its three keys.
                LayoutParams lp = new LayoutParams(0, keyHeight, 1);
                lp.setMargins(gap, gap, gap, gap);
                line.addView(keyView, lp);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public interface KeyboardListener {
        void onDigitInput(int digit);

        void onDelete();
    }
}
