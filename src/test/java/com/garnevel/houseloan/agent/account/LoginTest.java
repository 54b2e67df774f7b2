/*
 * Checks logging in from the login screen. It covers password login from the Mine tab and what
 * that login saves, the input checks and the server refusal for password login, SMS-code login
 * that creates a user for an unknown phone, the send button when two code requests overlap, and
 * when the close button may dismiss the screen. The Mine-tab tests keep MainActivity's controller,
 * so they can stop Main under the login screen and resume it later to read the refreshed tab.
 */
package com.garnevel.houseloan.agent.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.ui.activity.GestureSetActivity;
import com.garnevel.houseloan.agent.ui.activity.LoginActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.garnevel.houseloan.agent.util.UserPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password login, SMS-code login, leaving the login screen. */
public class LoginTest extends AccountTestBase {

    /** Main → Mine (logged out) → 登录: the login screen, with Main stopped beneath it. */
    private ActivityController<MainActivity> mineLoggedOut() {
        grantAll();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get(), R.id.rlt_mine);
        // The visible btn_sign_out proves the Mine tab starts in its logged-out state; tapping it
        // is what opens the login screen.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.btn_sign_out).getVisibility());
        tap(main.get(), R.id.btn_sign_out);
        // Stopping Main leaves it beneath the login screen the tap started, so callers can follow
        // that screen and resume Main afterwards.
        main.pause().stop();
        return main;
    }

    @Test
    public void passwordLoginFromMineSavesTheUserAndOffersTheGestureLock() {
        ActivityController<MainActivity> main = mineLoggedOut();
        LoginActivity login = follow(LoginActivity.class);
        passwordLogin(login, "13800000001", "abc12345");

        assertTrue(SessionManager.isLoggedIn());
        assertEquals("10001", UserPrefs.getUserId());
        // Login sets the alias in the jpush preferences to the user id; SignOutTest checks that
        // signing out blanks it again.
        assertEquals("10001", app().getSharedPreferences("jpush", 0).getString("alias", ""));
        // The last account is stored in the spaced 3-4-4 form the phone field shows, not as it was
        // typed.
        assertEquals("138 0000 0001", PrefsHelper.getString("last_account"));
        Intent offer = shadowOf(app()).getNextStartedActivity();
        // Type 0 is the offer made right after login, and the screen it opens tells the user that
        // back skips it, as the next line checks.
        assertEquals("0", extras(offer, GestureSetActivity.class).getString(IntentKeys.GESTURE_TYPE));
        assertTrue(texts(launch(GestureSetActivity.class, offer)).contains("返回可跳过"));

        // Resuming Main and idling lets the Mine tab reload; it then shows the user's name and
        // masked phone and hides the login button.
        main.restart().start().resume();
        idle();
        String mine = texts(main.get());
        assertTrue(mine, mine.contains("张经理") && mine.contains("138****0001"));
        assertEquals(View.GONE, main.get().findViewById(R.id.btn_sign_out).getVisibility());
    }

    @Test
    public void passwordLoginRefusesWhatTheCodeChecks() {
        LoginActivity login = launch(LoginActivity.class);
        setText(login, R.id.login_uerName, "13800000001");
        // With only the phone filled in, the button stays disabled, so no tap is made until both
        // fields hold text.
        assertFalse("login needs both fields", login.findViewById(R.id.login_loginButton).isEnabled());
        // A ten-digit phone fails the phone check; next, 12345678 fails the letters-plus-digits
        // rule; only abc99999, which is well formed but wrong, gets the account-or-password error.
        setText(login, R.id.login_uerName, "1380000000");
        setText(login, R.id.login_password_input, "abc12345");
        assertEquals("手机号码不正确", tapForToast(login, R.id.login_loginButton));
        setText(login, R.id.login_uerName, "13800000001");
        setText(login, R.id.login_password_input, "12345678");
        assertEquals("请输入6-12位字母+数字密码", tapForToast(login, R.id.login_loginButton));
        setText(login, R.id.login_password_input, "abc99999");
        assertEquals("账号或密码错误", tapForToast(login, R.id.login_loginButton));
        assertFalse(SessionManager.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsCodeLoginMakesANewPhoneAUserAndLocksTheResendButton() {
        String phone = "13900000071";
        LoginActivity login = launch(LoginActivity.class);
        // Switches to the SMS-code tab by its label; tapText searches the whole window's view
        // tree.
        tapText(login.getWindow().getDecorView(), "验证码登录");
        setText(login, R.id.et_login_name, phone);
        assertTrue(login.findViewById(R.id.tv_verifica_code).isEnabled());
        assertEquals("验证码已发送", tapForToast(login, R.id.tv_verifica_code));
        // The countdown label is digits followed by s, for example 59s, and the send button stays
        // disabled while it runs.
        waitUntil(() -> text(login, R.id.tv_verifica_code).matches("\\d+s"));
        assertFalse("locked during the countdown", login.findViewById(R.id.tv_verifica_code).isEnabled());

        // Five digits is refused by the six-digit rule with its own message, before any code
        // comparison is shown.
        setText(login, R.id.et_verifica_code, "12345");
        assertEquals("请输入6位验证码", tapForToast(login, R.id.btn_login));
        String code = server.lastSmsCode(phone, "E");
        // Uses the same swap as the other tests: 111111 if the real code is 000000, otherwise
        // 000000, so the typed code is always wrong.
        setText(login, R.id.et_verifica_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", tapForToast(login, R.id.btn_login));
        assertFalse(SessionManager.isLoggedIn());

        setText(login, R.id.et_verifica_code, code);
        tap(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        assertEquals(phone, UserPrefs.getPhone());
        // The server gave the new phone a user record, and the app stored that record's userId
        // after login.
        assertEquals(server.find("users", "phone", phone).get("userId").getAsString(), UserPrefs.getUserId());
        started(GestureSetActivity.class);
    }

    @Test
    public void twoCodeSendsBeforeTheReplyBothLeadToOneCountdown() {
        LoginActivity login = launch(LoginActivity.class);
        tapText(login.getWindow().getDecorView(), "验证码登录");
        setText(login, R.id.et_login_name, "13900000072");
        ShadowToast.reset();
        synchronized (server) { // both requests wait at the server: the user backed out of the loading dialog and tapped again
            tap(login, R.id.tv_verifica_code);
            tap(login, R.id.tv_verifica_code);
        }
        // Waits for both replies' toasts and for a countdown label; the button must still be
        // disabled after the second reply is handled.
        waitUntil(() -> ShadowToast.shownToastCount() == 2 && text(login, R.id.tv_verifica_code).matches("\\d+s"));
        assertFalse(login.findViewById(R.id.tv_verifica_code).isEnabled());
    }

    @Test
    public void theLoginScreenClosesOnlyWhereItMay() {
        mineLoggedOut();
        LoginActivity login = follow(LoginActivity.class);
        // Sets a value that closing the screen is expected to reset to the empty string.
        PrefsHelper.putString("businessType", "1");
        tap(login, R.id.ll_close);
        assertTrue(login.isFinishing());
        assertEquals("", PrefsHelper.getString("businessType"));
        assertFalse(SessionManager.isLoggedIn());

        Bundle bundle = new Bundle();
        bundle.putBoolean(IntentKeys.EXTRA_CAN_CLOSE, false);
        LoginActivity forced = launch(LoginActivity.class,
                new Intent(app(), LoginActivity.class).putExtra(IntentKeys.EXTRA_BUNDLE, bundle));
        // With EXTRA_CAN_CLOSE false the close control is INVISIBLE but still in the layout, so
        // the tap below still reaches it and must be ignored.
        assertEquals(View.INVISIBLE, forced.findViewById(R.id.ll_close).getVisibility());
        tap(forced, R.id.ll_close);
        assertFalse(forced.isFinishing());
    }
}
