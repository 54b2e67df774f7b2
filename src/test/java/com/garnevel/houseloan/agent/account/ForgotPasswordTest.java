/*
 * Drives the forgotten-password flow against the test server. It requests an SMS code, has a wrong
 * code refused and the real one accepted, has mismatched new passwords refused, and then shows
 * that the old password fails while the new one logs in. A second test checks that the code button
 * counts down and can send again after about a minute. Both tests start from the login screen
 * through openWithCodeSent.
 */
package com.garnevel.houseloan.agent.account;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.ui.activity.ForgetPassword2Activity;
import com.garnevel.houseloan.agent.ui.activity.ForgetPasswordActivity;
import com.garnevel.houseloan.agent.ui.activity.LoginActivity;
import com.garnevel.houseloan.agent.util.SessionManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Forgotten password (SMS check, new password) with user 10071, and the code button's countdown. */
public class ForgotPasswordTest extends AccountTestBase {
    private static final String PHONE = "13800000071";

    /** Login → 忘记密码？ with the phone typed and a code sent. */
    private ForgetPasswordActivity openWithCodeSent(LoginActivity login) {
        tap(login, R.id.login_forgetPassword);
        ForgetPasswordActivity forget = follow(ForgetPasswordActivity.class);
        setText(forget, R.id.forgetPassWord_uerName, PHONE);
        // Checking the toast here means every caller starts from a code the server has already
        // recorded for PHONE.
        assertEquals("验证码已发送", tapForToast(forget, R.id.forgetPassWord_obtainCode));
        return forget;
    }

    @Test
    public void aForgottenPasswordIsReplacedAfterTheSmsCheck() {
        LoginActivity login = launch(LoginActivity.class);
        ForgetPasswordActivity forget = openWithCodeSent(login);
        String code = server.lastSmsCode(PHONE, "B");
        // Chooses a code that always differs from the real one: if the server sent 000000 the test
        // types 111111, otherwise it types 000000.
        setText(forget, R.id.forgetPassWord_code_input, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", tapForToast(forget, R.id.forgetPassWord_button));
        setText(forget, R.id.forgetPassWord_code_input, code);
        tap(forget, R.id.forgetPassWord_button);
        // The first screen finishes only after the server accepts the code, and only then is the
        // second screen started for follow to pick up.
        waitUntil(forget::isFinishing);

        ForgetPassword2Activity reset = follow(ForgetPassword2Activity.class);
        setText(reset, R.id.forgetPassWord_password_input, "new12345");
        setText(reset, R.id.forgetPassWord_ConfirmPassWord, "new12346");
        assertEquals("两次输入的密码不一致", tapForToast(reset, R.id.forgetPassWord_button));
        setText(reset, R.id.forgetPassWord_ConfirmPassWord, "new12345");
        assertEquals("密码重置成功，请重新登录", tapForToast(reset, R.id.forgetPassWord_button));
        assertTrue(reset.isFinishing());

        // The login activity is still alive beneath the finished reset screens, so the same
        // instance is used to try the old password, abc12345, and then the new one.
        setText(login, R.id.login_uerName, PHONE);
        setText(login, R.id.login_password_input, "abc12345");
        assertEquals("账号或密码错误", tapForToast(login, R.id.login_loginButton));
        assertFalse(SessionManager.isLoggedIn());
        passwordLogin(login, PHONE, "new12345");
        assertTrue(SessionManager.isLoggedIn());
    }

    @Test
    public void theCodeButtonCountsDownAMinuteThenSendsANewCode() {
        ForgetPasswordActivity forget = openWithCodeSent(launch(LoginActivity.class));
        // While counting, the button shows a seconds value ending in s instead of its idle label.
        assertTrue(text(forget, R.id.forgetPassWord_obtainCode).endsWith("s"));
        // 61000 ms passes the 60-second countdown with one second to spare, so the idle label has
        // come back before it is read.
        later(61000);
        assertEquals("获取验证码", text(forget, R.id.forgetPassWord_obtainCode));
        assertEquals("验证码已发送", tapForToast(forget, R.id.forgetPassWord_obtainCode));
    }
}
