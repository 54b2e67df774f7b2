/*
 * Exercises the gesture lock around a password login. It covers setting a pattern, which needs at
 * least four points drawn twice alike; the unlock screen on a session's first screen and after
 * five minutes in the background; the lock staying in place after back is pressed; and the forced
 * sign-out after too many wrong patterns or a forgotten gesture. Each test logs in through
 * logInAndSetGesture, which stores pattern L. The unlock tests then clear
 * BaseApplication.gestureUnlocked to act as a restart and drive MainActivity and
 * GestureUnlockActivity through their lifecycles by hand.
 */
package com.garnevel.houseloan.agent.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.BaseApplication;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.ui.activity.GestureSetActivity;
import com.garnevel.houseloan.agent.ui.activity.GestureUnlockActivity;
import com.garnevel.houseloan.agent.ui.activity.LoginActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.SettingActivity;
import com.garnevel.houseloan.agent.util.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gesture lock — set after login, asked on a session's first screen and after 5 minutes away. */
public class GestureTest extends AccountTestBase {
    /**
     * Pattern points 1, 4, 7 and 8; the set test expects it to be stored as the string 1478, and
     * every accepted draw in these tests uses it.
     */
    private static final int[] L = {1, 4, 7, 8};

    /** Password login, then the gesture screen the login offers. */
    private GestureSetActivity logInForGestureSet() {
        // Logs in with phone 13800000001 and password abc12345; the login then starts the
        // gesture-set screen, which follow picks up.
        passwordLogin(launch(LoginActivity.class), "13800000001", "abc12345");
        return follow(GestureSetActivity.class);
    }

    private void logInAndSetGesture() {
        GestureSetActivity set = logInForGestureSet();
        // The set screen stores the gesture and finishes only after the same pattern is drawn
        // twice; a single draw only asks for a repeat.
        draw(set.findViewById(R.id.gesture_lpv), L);
        draw(set.findViewById(R.id.gesture_lpv), L);
        assertTrue(set.isFinishing());
    }

    @Test
    public void theGestureIsSetWhenDrawnTwiceAlikeWithFourPointsOrMore() {
        GestureSetActivity set = logInForGestureSet();
        View pad = set.findViewById(R.id.gesture_lpv);
        // Three points is below the four-point minimum, so the screen asks for a redraw and does
        // not take this as the first pattern.
        draw(pad, 1, 2, 4);
        assertEquals("至少连接4个点，请重新绘制", text(set, R.id.gesture_tv));
        draw(pad, L);
        assertEquals("请再次绘制解锁图案", text(set, R.id.gesture_tv));
        assertEquals(View.VISIBLE, set.findViewById(R.id.tv_reset_gesture).getVisibility());
        // A second draw that differs from the first leaves the gesture unset, as the prefs check
        // shows; the first pattern still stands, so the next draw of L completes the setting.
        draw(pad, 1, 2, 3, 5, 7, 8, 9);
        assertEquals("与上次绘制不一致，请重新绘制", text(set, R.id.gesture_tv));
        assertFalse(PrefsHelper.getBoolean("gesture_is_open"));
        draw(pad, L);
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        assertTrue(PrefsHelper.getBoolean("gesture_is_open"));
        assertEquals("1478", PrefsHelper.getString("gesture_pattern"));
    }

    @Test
    public void theUnlockScreenComesOnASessionsFirstScreenAndAfterFiveMinutesAway() {
        logInAndSetGesture();
        BaseApplication.gestureUnlocked = false; // the app starts again
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Mode 0 is what the unlock screen receives on a session's first screen; the
        // wrong-patterns test builds the same extra by hand.
        assertEquals("0", extras(intent, GestureUnlockActivity.class).getString(IntentKeys.EXTRA_GESTURE_MODE));
        // Main is paused before the unlock screen is built and stopped after it, the same order
        // Android follows when one activity starts over another.
        main.pause();
        ActivityController<GestureUnlockActivity> unlock = Robolectric.buildActivity(GestureUnlockActivity.class, intent).setup();
        main.stop();
        assertTrue(texts(unlock.get()).contains("138****0001"));
        draw(unlock.get().findViewById(R.id.gesture_lpv), 1, 2, 3, 6);
        // One wrong pattern leaves five more tries, the count the wrong-patterns test then walks
        // down.
        assertEquals("手势密码错误，还可以再输入5次", text(unlock.get(), R.id.tv_tip));
        draw(unlock.get().findViewById(R.id.gesture_lpv), L);
        assertTrue(unlock.get().isFinishing());
        unlock.pause();
        // Unlock pauses, Main resumes, and then unlock is stopped and destroyed, which follows
        // Android's order when the top activity finishes; no new intent afterwards shows the
        // session now counts as unlocked.
        main.restart().start().resume();
        unlock.stop().destroy();
        assertNull(shadowOf(app()).getNextStartedActivity());

        main.pause().stop(); // to the background, back within five minutes: no unlock
        main.restart().start().resume();
        assertNull(shadowOf(app()).getNextStartedActivity());

        main.pause().stop();
        // the app times the background with System.currentTimeMillis, which Robolectric's clock does not move:
        // the stored moment moves five minutes back instead
        PrefsHelper.putLong("gesture_time", PrefsHelper.getLong("gesture_time") - 300000);
        main.restart().start().resume();
        started(GestureUnlockActivity.class);
    }

    @Test
    public void backOnTheUnlockScreenLeavesTheSessionLocked() {
        logInAndSetGesture();
        BaseApplication.gestureUnlocked = false; // the app starts again
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        main.pause();
        GestureUnlockActivity unlock = Robolectric.buildActivity(GestureUnlockActivity.class, intent).setup().get();
        main.stop();
        unlock.onBackPressed(); // the app moves away, still locked
        launch(SettingActivity.class); // a screen of the app opens again (e.g. from a notice)
        started(GestureUnlockActivity.class);
    }

    @Test
    public void wrongPatternsRunOutAndAForgottenGestureGoesToPasswordLogin() {
        Bundle bundle = new Bundle();
        bundle.putString(IntentKeys.EXTRA_GESTURE_MODE, "0");
        // The mode travels inside a bundle under EXTRA_BUNDLE, so the unlock screen can be
        // launched directly without going through MainActivity.
        Intent intent = new Intent(app(), GestureUnlockActivity.class).putExtra(IntentKeys.EXTRA_BUNDLE, bundle);
        logInAndSetGesture();
        GestureUnlockActivity unlock = launch(GestureUnlockActivity.class, intent);
        unlock.onBackPressed();
        assertFalse("back moves the app away, not past the lock", unlock.isFinishing());
        // Five wrong draws bring the remaining count from 5 down to 1; the sixth draw, below, uses
        // up the last try.
        for (int left = 5; left > 0; left--) {
            draw(unlock.findViewById(R.id.gesture_lpv), 1, 2, 3);
            assertEquals("手势密码错误，还可以再输入" + left + "次", text(unlock, R.id.tv_tip));
        }
        draw(unlock.findViewById(R.id.gesture_lpv), 1, 2, 3);
        assertEquals("手势密码错误次数过多，请重新登录", ShadowToast.getTextOfLatestToast());
        // Running out of tries ends the session, turns the gesture off and starts a login that
        // cannot be closed.
        assertFalse(SessionManager.isLoggedIn());
        assertFalse(PrefsHelper.getBoolean("gesture_is_open"));
        assertTrue(forcedLoginOpened());

        // Logs in and sets a gesture again, because the failure above cleared both the session and
        // the stored gesture.
        logInAndSetGesture();
        unlock = launch(GestureUnlockActivity.class, intent);
        // The forgotten-gesture link signs the user out in the same way as running out of tries.
        tap(unlock, R.id.tv_forget_set);
        assertFalse(SessionManager.isLoggedIn());
        assertTrue(forcedLoginOpened());
    }
}
