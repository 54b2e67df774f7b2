/*
 * Covers registration: opening the register screen from login, the agreement link, sending and
 * entering the SMS code, choosing a city from a dialog, an optional inviter number, and then
 * logging in with the new account. The second test checks that a wrong code and a malformed
 * inviter number are both refused and that no user is created. Server state is read back through
 * server.find to confirm what was stored.
 */
package com.garnevel.houseloan.agent.account;

import android.app.AlertDialog;
import android.content.Intent;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.ui.activity.CommonWebActivity;
import com.garnevel.houseloan.agent.ui.activity.LoginActivity;
import com.garnevel.houseloan.agent.ui.activity.RegistActivity;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register (phone, SMS code, password, city, optional inviter) and log in with the new account. */
public class RegisterTest extends AccountTestBase {

    /** Login → 注册账号: the register screen replaces login. */
    private RegistActivity openRegister() {
        LoginActivity login = launch(LoginActivity.class);
        tap(login, R.id.login_sign);
        assertTrue(login.isFinishing());
        return follow(RegistActivity.class);
    }

    /** Picks the city at index on the city list the screen got from findCityList. */
    private void chooseCity(RegistActivity regist, int index) {
        tap(regist, R.id.rl_choses_city);
        // The city list comes from a server reply, so the dialog may appear late; the wait covers
        // both its creation and its showing.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks the item through the shadow, then idles so the choice reaches the screen before
        // the caller reads it.
        shadowOf(dialog).clickOnItem(index);
        idle();
    }

    @Test
    public void registeringANewPhoneWithCityAndInviterLetsItLogIn() {
        String phone = "13900000072";
        RegistActivity regist = openRegister();
        tap(regist, R.id.signup_belowFiv);
        Intent agreement = shadowOf(app()).getNextStartedActivity();
        // The agreement opens in CommonWebActivity with a URL that ends in the service-protocol
        // route.
        assertTrue(extras(agreement, CommonWebActivity.class).getString(IntentKeys.EXTRA_URL).endsWith("/#/userServiceProtocol"));

        setText(regist, R.id.signup_uerName, phone);
        assertEquals("验证码已发送", tapForToast(regist, R.id.signup_obtainCode));
        // Right after sending, the button reads 60s, the start of its countdown.
        assertEquals("60s", text(regist, R.id.signup_obtainCode));
        // Types the real code the test server recorded for this phone, so the registration can
        // succeed.
        setText(regist, R.id.signup_code_input, server.lastSmsCode(phone, "A"));
        setText(regist, R.id.signup_password_input, "pass1234");
        // Phone, code and password are all filled in, yet the button stays disabled until a city
        // is chosen.
        assertFalse("a city is required", regist.findViewById(R.id.signup_signupButton).isEnabled());
        chooseCity(regist, 0);
        assertEquals("上海市", text(regist, R.id.signup_city_input));
        setText(regist, R.id.signup_inviter_input, "13800000001");
        assertEquals("注册成功", tapForToast(regist, R.id.signup_signupButton));
        assertTrue(regist.isFinishing());

        JsonObject user = server.find("users", "phone", phone);
        // City index 0 is shown as 上海市 and stored on the server as city code 310100; the inviter
        // is stored as typed.
        assertEquals("310100", user.get("cityCode").getAsString());
        assertEquals("13800000001", user.get("inviter").getAsString());
        LoginActivity login = follow(LoginActivity.class);
        // Registration prefills the login screen with the new number in spaced form, and that text
        // is passed back in unchanged for the password login.
        assertEquals("139 0000 0072", text(login, R.id.login_uerName));
        passwordLogin(login, text(login, R.id.login_uerName), "pass1234");
        assertEquals(user.get("userId").getAsString(), UserPrefs.getUserId());
        assertEquals("上海市", UserPrefs.getCity());
    }

    @Test
    public void registrationRefusesAWrongCodeAndABadInviterNumber() {
        RegistActivity regist = openRegister();
        String phone = "13900000073";
        setText(regist, R.id.signup_uerName, phone);
        assertEquals("验证码已发送", tapForToast(regist, R.id.signup_obtainCode));
        String code = server.lastSmsCode(phone, "A");
        // A wrong code by the same swap: 111111 if the real code is 000000, else 000000.
        setText(regist, R.id.signup_code_input, code.equals("000000") ? "111111" : "000000");
        setText(regist, R.id.signup_password_input, "pass1234");
        chooseCity(regist, 1);
        // The inviter field is still empty at this point, so only the code can be at fault.
        assertEquals("验证码错误", tapForToast(regist, R.id.signup_signupButton));
        setText(regist, R.id.signup_code_input, code);
        // Ten digits is not a valid inviter phone, and it is refused even though the code is now
        // correct.
        setText(regist, R.id.signup_inviter_input, "1390000007");
        assertEquals("推荐人手机号码不正确", tapForToast(regist, R.id.signup_signupButton));
        // Neither refusal creates a user for this phone on the server.
        assertEquals(null, server.find("users", "phone", phone));
        assertFalse(regist.isFinishing());
    }
}
