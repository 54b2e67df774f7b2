/*
 * Covers withdrawal from the Mine tab: the chain of prerequisite checks, a successful withdrawal
 * with its effect on the server account, and the lock after repeated wrong payment passwords.
 * Server state is seeded with the base class helpers, either one step at a time or all at once
 * through readyUser. Each attempt launches Mine afresh and waits for the balance before tapping
 * withdraw.
 */
package com.garnevel.houseloan.agent.funds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.ui.activity.BindBankCardActivity;
import com.garnevel.houseloan.agent.ui.activity.CertificationActivity;
import com.garnevel.houseloan.agent.ui.activity.MainActivity;
import com.garnevel.houseloan.agent.ui.activity.SetWithdrawPasswordActivity;
import com.garnevel.houseloan.agent.ui.activity.WithdrawDepositActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Mine → withdraw (certification → bank card → payment password → WithdrawDepositActivity). */
public class WithdrawTest extends FundsAppTest {

    /**
     * Gives a user all three prerequisites (certified, one ICBC card ending 0123, payment password
     * 246810) and the given balance, so a withdrawal passes every check.
     */
    private JsonObject readyUser(double balance) {
        JsonObject user = newUser();
        certify(user);
        addCard(user, "6222021234567890123", "ICBC", "中国工商银行");
        setPayPass(user, "246810");
        account(user, balance);
        return user;
    }

    /** Mine with the balance shown; a tap on 提现. */
    private void withdrawFromMine(String balance) {
        MainActivity main = mine();
        // Waiting for the balance makes sure the account reply is in before the tap.
        waitUntil(() -> text(main.findViewById(R.id.mine_tv_capital)).equals(balance));
        click(main.findViewById(R.id.bt_mine_withdraw_deposit));
    }

    private void tipLeadsTo(String tip, Class<? extends android.app.Activity> type) {
        // The tip dialog's OK button opens the screen for the missing step.
        View dialog = dialogView(R.id.tv_tip);
        assertEquals(tip, text(dialog.findViewById(R.id.tv_tip)));
        click(dialog.findViewById(R.id.bt_ok));
        follow(type);
    }

    @Test
    public void eachMissingStepStopsTheChainWithItsTip() {
        JsonObject user = newUser();
        // The user has funds but no prerequisites, so the first tip asks for certification.
        account(user, 500);
        loginAs(id(user));
        withdrawFromMine("500.00");
        tipLeadsTo("您需要先实名认证才可提现", CertificationActivity.class);
        // Each prerequisite is added on the server between attempts, so the next tap stops at the
        // following step: certification, then bank card, then payment password.
        certify(user);
        withdrawFromMine("500.00");
        tipLeadsTo("您需要先绑定银行卡才可提现", BindBankCardActivity.class);
        addCard(user, "6222021234567890123", "ICBC", "中国工商银行");
        withdrawFromMine("500.00");
        tipLeadsTo("您还未设置支付密码，请先设置支付密码", SetWithdrawPasswordActivity.class);
    }

    @Test
    public void withdrawalLowersTheBalance() {
        JsonObject user = readyUser(1280.5);
        loginAs(id(user));
        withdrawFromMine("1,280.50");
        WithdrawDepositActivity withdraw = next(WithdrawDepositActivity.class);
        // Card details arrive from the server, hence the wait; the card number shows only its last
        // four digits.
        waitUntil(() -> text(withdraw.findViewById(R.id.tv_bank_name)).equals("中国工商银行"));
        assertEquals("尾号0123", text(withdraw.findViewById(R.id.tv_card_number)));
        assertEquals("可提现余额 1,280.50 元", text(withdraw.findViewById(R.id.tv_balance)));

        EditText amount = withdraw.findViewById(R.id.et_amount);
        // An amount 0.01 above the balance is refused with a toast that is there at once.
        type(amount, "1280.51");
        click(withdraw.findViewById(R.id.bt_withdraw));
        assertEquals("提现金额不能大于可提现余额", ShadowToast.getTextOfLatestToast());
        // type appends, so the field is cleared first.
        amount.setText("");
        type(amount, "280.505");
        // The third decimal is refused as it is typed.
        assertEquals("two decimals at most", "280.50", text(amount));
        click(withdraw.findViewById(R.id.bt_withdraw));
        // The withdraw tap opens the PIN dialog, and the right PIN submits the request.
        enterPin("246810");
        awaitToast("提现申请已提交");
        assertTrue(withdraw.isFinishing());

        JsonObject account = funds("accounts", user);
        // The amount moves from the balance to frozen: 1280.5 - 280.5 = 1000.0, with 280.5 frozen.
        assertEquals(1000.0, account.get("accountBalance").getAsDouble(), 0.001);
        assertEquals(280.5, account.get("frozenAmount").getAsDouble(), 0.001);
        MainActivity main = mine();
        // A fresh Mine tab shows the lowered balance.
        waitUntil(() -> text(main.findViewById(R.id.mine_tv_capital)).equals("1,000.00"));
    }

    @Test
    public void sixWrongPaymentPasswordsLockIt() {
        JsonObject user = readyUser(300);
        loginAs(id(user));
        // The screen is launched directly with the bundle it reads under EXTRA_BUNDLE: the shown
        // balance and the numeric balance.
        Bundle extras = new Bundle();
        extras.putString("balanceOfAccount", "300.00");
        extras.putDouble("balanceValue", 300);
        WithdrawDepositActivity withdraw = launch(WithdrawDepositActivity.class,
                new Intent(app(), WithdrawDepositActivity.class).putExtra(IntentKeys.EXTRA_BUNDLE, extras));
        waitUntil(() -> text(withdraw.findViewById(R.id.tv_card_number)).equals("尾号0123"));
        // Withdraw all copies the whole balance into the amount field.
        click(withdraw.findViewById(R.id.tv_withdraw_all));
        assertEquals("300.00", text(withdraw.findViewById(R.id.et_amount)));
        click(withdraw.findViewById(R.id.bt_withdraw));
        enterPin("111111");
        // A wrong PIN gives an error dialog whose retry button reopens the PIN dialog.
        View error = dialogView(R.id.bt_retry);
        assertEquals("支付密码错误，还可输入5次", text(error.findViewById(R.id.tv_content)));
        click(error.findViewById(R.id.bt_retry));
        funds("payPass", user).addProperty("failures", 5); // four more wrong ones
        // This wrong PIN is then the sixth one, which locks the password.
        enterPin("111111");
        View locked = dialogView(R.id.bt_retry);
        assertEquals("支付密码已错误6次，请24小时后再试", text(locked.findViewById(R.id.tv_content)));
        // Once locked, the button no longer offers a retry; it reads 取消 and only closes the
        // dialog.
        assertEquals("取消", text(locked.findViewById(R.id.bt_retry)));
        click(locked.findViewById(R.id.bt_retry));
        assertFalse("no retry", ShadowDialog.getLatestDialog().isShowing());
        // No withdrawal went through, so the balance stays at 300.
        assertEquals(300.0, funds("accounts", user).get("accountBalance").getAsDouble(), 0.001);
    }
}
