/*
 * Builds a confirm dialog entirely in code: a rounded white card with an optional title, a
 * message, a divider line and a button row. Callers get an instance from create, chain the
 * setters, then call showDialog. The title, the cancel button and the divider between the buttons
 * start hidden, and appear only when their setter runs. Button listeners go straight onto the
 * views and don't close the dialog, so a listener that should close it must call dismissDialog
 * itself.
 */
package com.garnevel.houseloan.agent.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;

/**
 * 确认对话框：可选标题、提示内容、取消和确认两个按钮（没设置取消按钮时只显示确认）
 */
public class ConfirmDialog {

    private final Dialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView negativeView;
    private final TextView positiveView;
    private final View buttonDivider;

    private ConfirmDialog(Context context) {
        dialog = new Dialog(context, R.style.style_common_dialog);
        // Pixel size of one dp, so each later "n * dp" is n density-independent pixels.
        int dp = ActivityNavigator.dp2px(context, 1);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * dp);
        root.setBackground(background);

        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(20 * dp, 20 * dp, 20 * dp, 0);
        // Stays hidden until setTitle makes it visible, and nothing here hides it again.
        titleView.setVisibility(View.GONE);
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextSize(15);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(20 * dp, 24 * dp, 20 * dp, 24 * dp);
        root.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // This height is a raw 1 pixel, not 1 dp, so the line stays a hairline on every density.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeView = createButton(context, Color.parseColor("#999999"));
        negativeView.setVisibility(View.GONE);
        // Width 0 with weight 1 lets the two buttons share the row equally. While the cancel
        // button is GONE, the confirm button fills the whole row.
        buttons.addView(negativeView, new LinearLayout.LayoutParams(0, 48 * dp, 1));
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        buttonDivider.setVisibility(View.GONE);
        // Sits between the two buttons and is shown together with the cancel button in
        // setNegativeButton.
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        positiveView = createButton(context, Color.parseColor("#0C9BFF"));
        buttons.addView(positiveView, new LinearLayout.LayoutParams(0, 48 * dp, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        // The width is set after setContentView and is 80% of the screen width. On a
        // 1080-pixel-wide screen that gives 864 pixels.
        dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Text size here, as elsewhere in this class, is in sp.
     */
    private static TextView createButton(Context context, int color) {
        TextView button = new TextView(context);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    public static ConfirmDialog create(Context context) {
        return new ConfirmDialog(context);
    }

    /**
     * gravity applies to the title text only, for example Gravity.CENTER or Gravity.LEFT.
     */
    public ConfirmDialog setTitle(String title, int gravity) {
        titleView.setText(title);
        titleView.setGravity(gravity);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    /**
     * The listener replaces any earlier one and doesn't close the dialog.
     */
    public ConfirmDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveView.setText(text);
        positiveView.setOnClickListener(listener);
        return this;
    }

    /**
     * Calling this is the only way to reveal the cancel button and its divider.
     */
    public ConfirmDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeView.setText(text);
        negativeView.setOnClickListener(listener);
        negativeView.setVisibility(View.VISIBLE);
        buttonDivider.setVisibility(View.VISIBLE);
        return this;
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
