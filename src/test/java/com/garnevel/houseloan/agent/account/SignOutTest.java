/*
 * Tests ending a session in two ways. Signing out from Settings clears the saved user and the push
 * alias and returns the Mine tab to its logged-out look. A forced sign-out happens when the server
 * no longer has the account; it is run twice, once through the Mine tab's request and once through
 * the change-password screen. Each time the session must end and a login that cannot be closed
 * must start.
 */
package com.garnevel.houseloan.agent.account;

import android.view.View;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.ui.activity.LoginActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.ResetPasswordActivity;
import com.garnevel.houseloan.agent.ui.activity.SettingActivity;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Signing out in Settings, and the sign-out a reply code 205 forces. */
public class SignOutTest extends AccountTestBase {

    /**
     * Grants permissions, sets up MainActivity and switches to the Mine tab; the caller decides
     * whether to log in first.
     */
    private ActivityController<MainActivity> mine() {
        grantAll();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get(), R.id.rlt_mine);
        return main;
    }

    @Test
    public void signingOutInSettingsLeavesALoggedOutMine() {
        logIn();
        ActivityController<MainActivity> main = mine();
        assertTrue(texts(main.get()).contains("张经理"));
        tap(main.get(), R.id.iv_setting);
        main.pause().stop();
        SettingActivity setting = follow(SettingActivity.class);
        tap(setting, R.id.btn_sign_out);
        // The confirm button is searched for in the dialog's own window, since the dialog is not
        // part of the activity's view tree.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        assertTrue(setting.isFinishing());
        assertFalse(SessionManager.isLoggedIn());
        assertEquals("", UserPrefs.getUserId());
        // Signing out blanks both the stored user id and the jpush alias that login set.
        assertEquals("", app().getSharedPreferences("jpush", 0).getString("alias", ""));

        main.restart().start().resume();
        idle();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.btn_sign_out).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.ll_mine_logined).getVisibility());
        assertFalse(texts(main.get()).contains("张经理"));
    }

    @Test
    public void aReply205EndsTheSessionAndOpensLoginThatCannotBeClosed() {
        // Copies user 10001 under a new id and phone, so removing the copy later leaves the shared
        // test user in place.
        JsonObject user = server.find("users", "userId", "10001").deepCopy();
        user.addProperty("userId", "10079");
        user.addProperty("phone", "13900000074");
        server.list("users").add(user);
        passwordLogin(launch(LoginActivity.class), "13900000074", "abc12345");
        server.list("users").remove(user); // the account ends on the server
        mine(); // the Mine tab asks for the account figures (BaseFragment)
        // The session ends only when the server's reply to the Mine tab's request is handled, so
        // the test waits for that.
        waitUntil(() -> !SessionManager.isLoggedIn());
        assertTrue(forcedLoginOpened());

        // Re-adds the same account so the second login works, then removes it again to test the
        // other path.
        server.list("users").add(user);
        passwordLogin(launch(LoginActivity.class), "13900000074", "abc12345");
        server.list("users").remove(user);
        SettingActivity setting = launch(SettingActivity.class);
        tap(setting, R.id.tv_reset_login); // 修改登录密码: the reply reaches BaseActivity
        ResetPasswordActivity reset = follow(ResetPasswordActivity.class);
        setText(reset, R.id.resetPassWord_oldPassword_input, "abc12345");
        setText(reset, R.id.resetPassWord_password_input, "new12345");
        setText(reset, R.id.resetPassWord_ConfirmPassWord, "new12345");
        // Submitting the change sends a request for the now-missing account, and its reply must
        // end the session as well.
        tap(reset, R.id.resetPassWord_button);
        waitUntil(() -> !SessionManager.isLoggedIn());
        assertTrue(forcedLoginOpened());
    }
}
