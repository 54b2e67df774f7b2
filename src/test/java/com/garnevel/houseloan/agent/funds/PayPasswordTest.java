/*
 * Walks a new user through setting a payment password and then changing it, starting from the
 * settings screen. The same settings entry opens the SMS-check flow while the user has no
 * password, and the change screen once one is set. Both outcomes are checked against the server's
 * payPass record and the user's isPayPass flag.
 */
package com.garnevel.houseloan.agent.funds;

import android.view.View;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.ui.activity.ReviseWithdrawPasswordActivity;
import com.garnevel.houseloan.agent.ui.activity.SetWithdrawPassword2Activity;
import com.garnevel.houseloan.agent.ui.activity.SetWithdrawPasswordActivity;
import com.garnevel.houseloan.agent.ui.activity.SettingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The payment password, set after an SMS check or changed with the old one, as whetherSetUpPaymentPassword tells. */
public class PayPasswordTest extends FundsAppTest {

    @Test
    public void setThePaymentPasswordAfterAnSmsCheckThenChangeIt() {
        JsonObject user = newUser();
        String phone = user.get("phone").getAsString();
        loginAs(id(user));
        click(mine().findViewById(R.id.iv_setting));
        SettingActivity setting = follow(SettingActivity.class);
        click(setting.findViewById(R.id.tv_revise_withdraw));

        // isPayPass is "0" for a new user, so the entry leads to the SMS check; next waits because
        // the screen opens only after the server answers.
        SetWithdrawPasswordActivity step1 = next(SetWithdrawPasswordActivity.class);
        // The phone is filled in from the logged-in user.
        assertEquals(phone, text(step1.findViewById(R.id.forgetPassWord_uerName)));
        click(step1.findViewById(R.id.forgetPassWord_obtainCode));
        // The server records the code it sent, and the test reads it back from there.
        waitUntil(() -> server.lastSmsCode(phone, "C") != null);
        type(step1.findViewById(R.id.forgetPassWord_code_input), server.lastSmsCode(phone, "C"));
        click(step1.findViewById(R.id.forgetPassWord_button));

        SetWithdrawPassword2Activity step2 = next(SetWithdrawPassword2Activity.class);
        View button = step2.findViewById(R.id.forgetPassWord_button);
        // The keyboard fills the password first and then its confirmation, so six digits alone
        // leave the button disabled.
        keys(step2.getWindow().getDecorView(), "135790");
        assertFalse(button.isEnabled());
        keys(step2.getWindow().getDecorView(), "135791");
        click(button);
        // Twelve digits enable the button, but the last digit differs, so the tap is refused with
        // a mismatch toast.
        awaitToast("两次输入的密码不一致");
        // 删除 clears only the last digit of the confirmation, and 0 then makes it 135790 like the
        // first entry.
        withText(step2.findViewById(R.id.pk_keyboard), "删除").performClick();
        keys(step2.getWindow().getDecorView(), "0");
        click(button);
        awaitToast("提现密码设置成功");
        assertTrue(step2.isFinishing());
        assertEquals("135790", funds("payPass", user).get("password").getAsString());
        assertEquals("1", user.get("isPayPass").getAsString());

        // The flag is now "1", so the same entry opens the change screen.
        click(setting.findViewById(R.id.tv_revise_withdraw));
        ReviseWithdrawPasswordActivity revise = next(ReviseWithdrawPasswordActivity.class);
        type(revise.findViewById(R.id.resetPassWord_oldPassword_input), "111111");
        type(revise.findViewById(R.id.resetPassWord_password_input), "975310");
        type(revise.findViewById(R.id.resetPassWord_ConfirmPassWord), "975310");
        click(revise.findViewById(R.id.resetPassWord_button));
        // The server checks the old password and answers with the tries left.
        awaitToast("支付密码错误，还可输入5次");
        ((android.widget.EditText) revise.findViewById(R.id.resetPassWord_oldPassword_input)).setText("135790");
        click(revise.findViewById(R.id.resetPassWord_button));
        awaitToast("提现密码修改成功");
        assertTrue(revise.isFinishing());
        assertEquals("975310", funds("payPass", user).get("password").getAsString());
    }
}
