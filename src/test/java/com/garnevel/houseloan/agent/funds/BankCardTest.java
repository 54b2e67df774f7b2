/*
 * Tests the bank-card screens on fresh server users. It binds one card whose bank is found from
 * its number and a second whose bank has to be picked, then checks the list and detail screens and
 * unbinds a card after a wrong and then a correct payment password. Other tests cover the empty
 * state after a refresh, the certification gate on adding a card, and the number grouping done by
 * BankCardTextWatcher. Users are set up through the inherited FundsAppTest helpers, and results
 * are checked both on screen and in the server's stored cards.
 */
package com.garnevel.houseloan.agent.funds;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.ui.activity.BankCardDetailsActivity;
import com.garnevel.houseloan.agent.ui.activity.BankCardListActivity;
import com.garnevel.houseloan.agent.ui.activity.BindBankCardActivity;
import com.garnevel.houseloan.agent.ui.activity.CertificationActivity;
import com.garnevel.houseloan.agent.util.BankCardTextWatcher;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Bank cards — list, bind (bank found by card number or chosen), detail, unbind after the payment password. */
public class BankCardTest extends FundsAppTest {

    /**
     * Each call starts a new list screen from the Mine tab; the test reopens it after each bind so
     * the new cards are shown.
     */
    private BankCardListActivity openList() {
        click(mine().findViewById(R.id.ll_mine_7));
        return follow(BankCardListActivity.class);
    }

    @Test
    public void bindTwoCardsThenUnbindOneAfterThePaymentPassword() {
        JsonObject user = newUser();
        // Binding needs certification and unbinding needs a payment password, so both are set on
        // the server before the login.
        certify(user);
        setPayPass(user, "246810");
        loginAs(id(user));
        BankCardListActivity list = openList();
        waitUntil(() -> list.findViewById(R.id.ll_bank_card_empty).getVisibility() == View.VISIBLE);
        click(list.findViewById(R.id.bt_add_bank_card));

        BindBankCardActivity bind = follow(BindBankCardActivity.class);
        assertEquals(NAME, text(bind.findViewById(R.id.tv_card_holder)));
        type(bind.findViewById(R.id.et_bank_card_no), "6222021234567890123");
        // The 19 digits are grouped as 6, 8 and 5 with spaces while they are typed.
        assertEquals("622202 12345678 90123", text(bind.findViewById(R.id.et_bank_card_no)));
        // The bank name appears only after the server identifies the number, so the test waits for
        // it.
        waitUntil(() -> text(bind.findViewById(R.id.tv_bank_name)).equals("中国工商银行"));
        click(bind.findViewById(R.id.bt_bind_bank_card));
        awaitToast("绑定成功");
        assertTrue(bind.isFinishing());

        // a number the server cannot place clears the bank found before; the bank is picked from queryBankList, from the list's add row
        RecyclerView rows = openList().findViewById(R.id.rv_bank_card_list);
        // Two rows means one card plus the add row; the test waits for both the adapter count and
        // the laid-out children before clicking row 1.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2 && rows.getChildCount() == 2);
        click(rows.getChildAt(1).findViewById(R.id.ll_add_bank_card));
        BindBankCardActivity second = follow(BindBankCardActivity.class);
        type(second.findViewById(R.id.et_bank_card_no), "6222021234567890");
        waitUntil(() -> text(second.findViewById(R.id.tv_bank_name)).equals("中国工商银行"));
        ((EditText) second.findViewById(R.id.et_bank_card_no)).setText("9999881234567890");
        awaitToast("未能识别开户银行，请手动选择");
        assertEquals("", text(second.findViewById(R.id.tv_bank_name)));
        // With the bank cleared, the bind button stays disabled until a bank is chosen.
        assertFalse(second.findViewById(R.id.bt_bind_bank_card).isEnabled());
        click(second.findViewById(R.id.ll_select_bank));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Item 4 of the bank dialog is 招商银行, and the server stores it with bank code CMB, as the
        // check below shows.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 4, 4);
        assertEquals("招商银行", text(second.findViewById(R.id.tv_bank_name)));
        click(second.findViewById(R.id.bt_bind_bank_card));
        awaitToast("绑定成功");
        assertEquals(2, cards(user).size());
        assertEquals("CMB", cards(user).get(1).getAsJsonObject().get("bankCode").getAsString());

        RecyclerView shown = openList().findViewById(R.id.rv_bank_card_list);
        // Three children means the two cards plus the add row.
        waitUntil(() -> shown.getChildCount() == 3);
        // Only the last four digits are shown, here 0123 from 6222021234567890123.
        assertEquals("**** **** **** 0123", text(shown.getChildAt(0).findViewById(R.id.tv_card_number)));
        assertEquals("招商银行", text(shown.getChildAt(1).findViewById(R.id.tv_bank_name)));
        click(shown.getChildAt(0).findViewById(R.id.rl_content));
        BankCardDetailsActivity details = follow(BankCardDetailsActivity.class);
        assertTrue(texts(details).contains("中国工商银行 | **** **** **** 0123"));

        click(details.findViewById(R.id.tv_unbind_bankcard));
        // A wrong PIN records one failure on the server and opens the retry dialog instead of
        // ending the flow.
        enterPin("111111");
        View error = dialogView(R.id.bt_retry);
        assertEquals(1, funds("payPass", user).get("failures").getAsInt());
        click(error.findViewById(R.id.bt_retry));
        // The correct PIN after the retry unbinds the first card, leaving only the card bound
        // under 9999881234567890.
        enterPin("246810");
        awaitToast("解绑成功");
        assertTrue(details.isFinishing());
        assertEquals(1, cards(user).size());
        assertEquals("9999881234567890", cards(user).get(0).getAsJsonObject().get("bankCardNo").getAsString());
    }

    @Test
    public void aRefreshAfterTheLastCardIsGoneShowsNoCard() {
        JsonObject user = newUser();
        addCard(user, "6222021234567890123", "ICBC", "中国工商银行");
        loginAs(id(user));
        BankCardListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.rv_bank_card_list);
        waitUntil(() -> rows.getChildCount() == 2);
        // Removes the card on the server only, so the screen can learn of it only through the pull
        // to refresh.
        cards(user).remove(0);
        // Pulls the refresh layout down by 1600 to start a reload.
        drag(list.findViewById(R.id.bank_card_list_refresh_layout), 1600);
        waitUntil(() -> list.findViewById(R.id.ll_bank_card_empty).getVisibility() == View.VISIBLE);
        // The short extra wait lets the list lay out again after the empty view shows, so a
        // leftover card row would be caught.
        later(100);
        assertEquals("only the add row", 1, rows.getChildCount());
    }

    @Test
    public void addingACardNeedsTheCertificationFirst() {
        // A new user has no certification and no cards, so the list first shows its empty state.
        loginAs(id(newUser()));
        BankCardListActivity list = openList();
        waitUntil(() -> list.findViewById(R.id.ll_bank_card_empty).getVisibility() == View.VISIBLE);
        click(list.findViewById(R.id.bt_add_bank_card));
        View tip = dialogView(R.id.tv_tip);
        // The tip tells the user to certify first, and its OK button leads to the certification
        // screen.
        waitUntil(() -> text(tip.findViewById(R.id.tv_tip)).equals("您需要先实名认证才可绑卡"));
        click(tip.findViewById(R.id.bt_ok));
        follow(CertificationActivity.class);
    }

    @Test
    public void cardNumberGrouping() {
        EditText field = new EditText(app());
        field.addTextChangedListener(new BankCardTextWatcher(field));
        // Thirteen digits are grouped as 6 then 7; adding six more gives 6, 8 and 5.
        type(field, "6222021234567");
        assertEquals("622202 1234567", text(field));
        type(field, "890123");
        assertEquals("622202 12345678 90123", text(field));
        // Deleting the last five digits leaves exactly 14 digits, grouped 6 then 8, and no
        // separator is left at the end.
        for (int i = 0; i < 5; i++) {
            field.getText().delete(field.length() - 1, field.length());
        }
        assertEquals("no trailing separator after deleting", "622202 12345678", text(field));
        // Setting 18 digits at once goes through the same watcher and gives groups of 6, 8 and 4.
        field.setText("110105194912310021");
        assertEquals("18 digits pasted are grouped", "110105 19491231 0021", text(field));
    }
}
