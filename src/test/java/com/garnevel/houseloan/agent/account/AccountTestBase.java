package com.garnevel.houseloan.agent.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnevel.houseloan.agent.AppTest;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.ui.activity.LoginActivity;

import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: typing, tapping, toasts, drawing gestures. */
abstract class AccountTestBase extends AppTest {

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view; idles so that ButterKnife's click guard is released. */
    void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the view and waits for the toast it leads to (local check or server reply); returns its text. */
    String tapForToast(Activity activity, int id) {
        ShadowToast.reset();
        tap(activity, id);
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the first visible view under root whose text is text. */
    void tapText(View root, String text) {
        View view = find(root, text);
        assertTrue("no view shows " + text, view != null);
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Password login on the login screen's first tab; waits until it closes (the login succeeded). */
    void passwordLogin(Activity login, String phone, String password) {
        type(login, R.id.login_uerName, phone);
        type(login, R.id.login_password_input, password);
        tap(login, R.id.login_loginButton);
        waitUntil(login::isFinishing);
    }

    /** The extras bundle (IntentKeys.EXTRA_BUNDLE) of the activity the app asked for last, checking its class. */
    static Bundle extras(Intent intent, Class<? extends Activity> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Bundle bundle = intent.getBundleExtra(IntentKeys.EXTRA_BUNDLE);
        return bundle == null ? new Bundle() : bundle;
    }

    /** Whether the app asked for login that cannot be closed (as after a forced sign-out). */
    boolean forcedLoginOpened() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent != null && LoginActivity.class.getName().equals(intent.getComponent().getClassName())
                && !extras(intent, LoginActivity.class).getBoolean(IntentKeys.EXTRA_CAN_CLOSE, true);
    }

    /** Draws a pattern on a 3x3 pattern view through touch events; cells are 1..9 (row * 3 + column + 1). */
    static void draw(View view, int... cells) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = ((cells[i] - 1) % 3 + .5f) * view.getWidth() / 3, y = ((cells[i] - 1) / 3 + .5f) * view.getHeight() / 3;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
