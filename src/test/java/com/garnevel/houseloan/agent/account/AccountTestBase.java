/*
 * Shared steps for the account tests, built on the inherited AppTest helpers: reading a view's
 * text, tapping by id or by shown text, capturing the toast a tap produces, running a full
 * password login, and checking that the app started a login screen that cannot be closed. The
 * steps that wait use the inherited waitUntil, so asynchronous replies are handled before a test
 * reads the screen.
 */
package com.garnevel.houseloan.agent.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garnevel.houseloan.agent.AppTest;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.ui.activity.LoginActivity;

import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: tapping by id or text, toasts, logins. */
abstract class AccountTestBase extends AppTest {

    /**
     * The cast is unchecked, so the id must name a TextView or a subclass; another view type
     * throws ClassCastException, and an id missing from the layout makes findViewById return null
     * and the call throw NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view; idles so that ButterKnife's click guard is released. */
    void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the view and waits for the toast it leads to (local check or server reply); returns its text. */
    String tapForToast(Activity activity, int id) {
        // Clearing the recorded toasts makes the count start at zero, so a toast left over from an
        // earlier step can neither end the wait nor be returned as this tap's reply.
        ShadowToast.reset();
        tap(activity, id);
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the first visible view under root whose text is text. */
    void tapText(View root, String text) {
        View view = withText(root, text);
        assertTrue("no view shows " + text, view != null);
        tap(view);
    }

    /** Password login on the login screen's first tab; waits until it closes (the login succeeded). */
    void passwordLogin(Activity login, String phone, String password) {
        setText(login, R.id.login_uerName, phone);
        setText(login, R.id.login_password_input, password);
        tap(login, R.id.login_loginButton);
        // A refused login keeps the screen open, so this helper suits only credentials the server
        // accepts; use tapForToast to check a refusal.
        waitUntil(login::isFinishing);
    }

    /** Whether the app asked for login that cannot be closed (as after a forced sign-out). */
    boolean forcedLoginOpened() {
        // Robolectric removes the intent from its record when it is read, so each call consumes
        // one started activity and a second call sees the next one.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // A missing EXTRA_CAN_CLOSE defaults to true here, so only an intent that explicitly sets
        // it to false counts as a forced login.
        return intent != null && LoginActivity.class.getName().equals(intent.getComponent().getClassName())
                && !extras(intent, LoginActivity.class).getBoolean(IntentKeys.EXTRA_CAN_CLOSE, true);
    }
}
