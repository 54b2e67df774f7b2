/*
 * Commission withdrawal screen. initData reads the balance text and value from extras. loadData
 * shows the text and fetches bound cards as request 22, and the first card returned becomes the
 * payout card. The withdraw button stays disabled until a card and an amount exist. On tap, the
 * amount is checked against balance, and a bottom sheet with a custom keypad collects a six-digit
 * payment password. Confirming sends request 20 with the amount, card number and encrypted
 * password. Success closes the screen; failure opens an error dialog offering retry or password
 * reset.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.BankCardListBean;
import com.garnevel.houseloan.agent.bean.BindBankCardInfoBean;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.utils.AesUtils;
import com.garnevel.houseloan.agent.util.DecimalInputWatcher;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.view.PasswordEditText;
import com.garnevel.houseloan.agent.view.PasswordKeyboard;

import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * 佣金提现：选择收款卡，输入不超过可提现余额的金额，输入6位支付密码后提交提现申请（saveReturnFeeAccountApply）。
 * 额外参数 balanceOfAccount（显示用文字）、balanceValue（余额数值）。
 */
public class WithdrawDepositActivity extends BaseActivity implements PasswordKeyboard.KeyboardListener {
    private ImageView iv_bank_logo;
    private TextView tv_bank_name;
    private TextView tv_card_number;
    private EditText et_amount;
    private TextView tv_balance;
    private Button bt_withdraw;
    /**
     * showPasswordDialog replaces passwordEditText and confirmButton each time it builds a dialog,
     * so the keypad callbacks act on the latest sheet.
     */
    private PasswordEditText passwordEditText;
    private Button confirmButton;
    private Dialog passwordDialog;

    private String balanceText;
    /**
     * balance is the numeric cap used for validation and for "withdraw all"; balanceText is only
     * displayed.
     */
    private double balance;
    private List<BindBankCardInfoBean> cardList;
    /**
     * Stays null until request 22 returns at least one card. The button state and the withdraw
     * checks depend on it.
     */
    private BindBankCardInfoBean card;

    @Override
    public void initView() {
        setContentView(R.layout.activity_withdraw_deposit);
        iv_bank_logo = findViewById(R.id.iv_bank_logo);
        tv_bank_name = findViewById(R.id.tv_bank_name);
        tv_card_number = findViewById(R.id.tv_card_number);
        et_amount = findViewById(R.id.et_amount);
        tv_balance = findViewById(R.id.tv_balance);
        bt_withdraw = findViewById(R.id.bt_withdraw);
    }

    @Override
    public void initData() {
        Bundle bundle = getExtraBundle();
        balanceText = bundle.getString("balanceOfAccount", "");
        // getDouble falls back to 0.0 when the extra is missing, and then every positive amount
        // exceeds the balance.
        balance = bundle.getDouble("balanceValue");
    }

    @Override
    public void setListeners() {
        topBar.setTitle("提现");
        // Watchers run in the order they were added, so the decimal watcher sees each change
        // before refreshButton.
        et_amount.addTextChangedListener(new DecimalInputWatcher(et_amount));
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.ll_bank_card).setOnClickListener(this);
        findViewById(R.id.tv_withdraw_all).setOnClickListener(this);
        findViewById(R.id.tv_withdraw_record).setOnClickListener(this);
        bt_withdraw.setOnClickListener(this);
        refreshButton();
    }

    @Override
    public void loadData() {
        tv_balance.setText("可提现余额 " + balanceText + " 元");
        RequestBuilder request = new RequestBuilder(ApiUrls.queryBankCardUrl);
        request.addParam("pid", DeviceUtils.getPid(this));
        request.addParam("userId", UserPrefs.getUserId());
        // Only one page of up to 50 cards is fetched, so any further cards are never offered.
        request.addParam("curPage", 1);
        request.addParam("pageSize", 50);
        request.addParam("queryTime", "");
        requestData(22, request, BankCardListBean.class);
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_bank_card://选择收款卡
                // The picker opens only with two or more cards. With one card it is already
                // selected; with none the tap does nothing.
                if (cardList != null && cardList.size() > 1) {
                    String[] names = new String[cardList.size()];
                    for (int i = 0; i < names.length; i++) {
                        names[i] = cardLabel(cardList.get(i));
                    }
                    new AlertDialog.Builder(this).setTitle("选择收款银行卡")
                            .setItems(names, (dialog, which) -> showCard(cardList.get(which))).show();
                }
                break;
            case R.id.tv_withdraw_all://全部提现
                // Locale.US keeps a dot as the decimal mark, e.g. a balance of 1234.5 becomes
                // "1234.50", which getAmount parses back.
                et_amount.setText(String.format(Locale.US, "%.2f", balance));
                et_amount.setSelection(et_amount.length());
                break;
            case R.id.tv_withdraw_record://提现记录
                openWebPage("提现记录", ApiUrls.presentRecordPageUrl + "?pid=" + DeviceUtils.getPid(this)
                        + "&userId=" + UserPrefs.getUserId());
                break;
            case R.id.bt_withdraw://提现
                // Checks run in order: a missing card is reported before an empty amount. An
                // amount of 100.01 against a balance of 100.00 is refused before any password is
                // asked.
                double amount = getAmount();
                if (card == null) {
                    showToast("请先绑定银行卡");
                } else if (amount <= 0) {
                    showToast("请输入提现金额");
                } else if (amount > balance) {
                    showToast("提现金额不能大于可提现余额");
                } else {
                    showPasswordDialog();
                }
                break;
        }
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void onRetry() {
    }

    private double getAmount() {
        try {
            // Empty or unparsable text, e.g. "" or ".", yields 0, so the caller reports a missing
            // amount instead of throwing.
            return Double.parseDouble(et_amount.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String cardLabel(BindBankCardInfoBean bean) {
        String no = bean.getBankCardNo();
        // Shows the bank name with the last four digits, e.g. a card number ending 6789 gives the
        // bank name followed by （尾号6789）.
        return bean.getOpenAccBank() + "（尾号" + no.substring(no.length() - 4) + "）";
    }

    private void showCard(BindBankCardInfoBean bean) {
        // Selecting a card updates the shared card field, the name, the masked number, the logo
        // and the button state together.
        card = bean;
        tv_bank_name.setText(bean.getOpenAccBank());
        String no = bean.getBankCardNo();
        tv_card_number.setText("尾号" + no.substring(no.length() - 4));
        Glide.with(this).load(ApiUrls.bankImageBaseUrl + bean.getBankCode() + ".png").into(iv_bank_logo);
        refreshButton();
    }

    private void refreshButton() {
        // Only presence is checked here. Zero and over-balance amounts still enable the button and
        // are rejected in onClickEvent.
        boolean ready = card != null && et_amount.length() > 0;
        bt_withdraw.setEnabled(ready);
        bt_withdraw.setBackgroundResource(ready ? R.drawable.bg_login_button : R.drawable.bg_button_disable);
    }

    /**
     * 提交提现申请
     */
    private void withdraw() {
        RequestBuilder request = new RequestBuilder(ApiUrls.saveReturnFeeAccountApplyUrl);
        request.addParam("pid", DeviceUtils.getPid(this));
        request.addParam("userId", UserPrefs.getUserId());
        // The amount is read again and formatted to two decimals, e.g. "12.3" is sent as "12.30".
        request.addParam("amount", String.format(Locale.US, "%.2f", getAmount()));
        request.addParam("bankCardNo", card.getBankCardNo());
        // The password is read from the dialog field and sent only as the AES result encoded in
        // Base64.
        request.addParam("paymentPassword", AesUtils.encryptToBase64(passwordEditText.getText().toString(), "PLACEHOLDER_KEY_"));
        requestData(20, request, null);
    }

    @Override
    public void onResponse(Call call, int requestCode, ResponseBean response) {
        super.onResponse(call, requestCode, response);
        switch (requestCode) {
            case 22://收款卡，默认第一张
                // A failed or empty list leaves card null, so the withdraw button stays disabled.
                if (handleError(response) && response.getData() != null) {
                    cardList = ((BankCardListBean) response.getData()).getList();
                    if (cardList != null && cardList.size() > 0) {
                        showCard(cardList.get(0));
                    }
                }
                break;
            case 20:
                // Success is decided by the literal code "200". Every other code opens the error
                // dialog with the server message.
                if ("200".equals(response.getCode())) {
                    showToast("提现申请已提交");
                    finish();
                } else {
                    showErrorDialog(response);
                }
                break;
        }
    }

    /**
     * 输入支付密码dialog
     */
    private void showPasswordDialog() {
        // A new dialog and new views are built on every call, including retries from the error
        // dialog, so the password starts empty and Confirm starts disabled.
        passwordDialog = new Dialog(this, R.style.input_password_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_input_password_dialog, null);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> passwordDialog.dismiss());
        ((PasswordKeyboard) view.findViewById(R.id.pk_keyboard)).setKeyboardListener(this);
        passwordEditText = view.findViewById(R.id.et_password);
        confirmButton = view.findViewById(R.id.bt_ok);
        confirmButton.setEnabled(false);
        confirmButton.setBackgroundResource(R.drawable.bg_button_disable);
        confirmButton.setOnClickListener(v -> {
            // The sheet closes before the request. withdraw still reads the typed digits from
            // passwordEditText.
            passwordDialog.dismiss();
            withdraw();
        });
        passwordDialog.setContentView(view);
        Window window = passwordDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_window_style);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Touches outside the sheet do not dismiss it.
        passwordDialog.setCanceledOnTouchOutside(false);
        passwordDialog.show();
    }

    @Override
    public void onDigitInput(int digit) {
        passwordEditText.appendDigit(digit);
        // Confirm turns on exactly when the sixth digit arrives.
        boolean full = passwordEditText.getText().length() == 6;
        confirmButton.setEnabled(full);
        confirmButton.setBackgroundResource(full ? R.drawable.bg_loan : R.drawable.bg_button_disable);
    }

    @Override
    public void onDelete() {
        passwordEditText.deleteDigit();
        // Any deletion leaves fewer than six digits, so Confirm is always disabled here.
        confirmButton.setEnabled(false);
        confirmButton.setBackgroundResource(R.drawable.bg_button_disable);
    }

    /**
     * 取现错误dialog：显示服务端的提示；提示里有“6”（已错6次被锁）时只能取消，否则可重试或去重置支付密码
     */
    private void showErrorDialog(ResponseBean response) {
        final String message = response.getMessage();
        final boolean locked = message.contains("6");
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_withdraw_deposit_error, null);
        final Dialog dialog = new AlertDialog.Builder(this, R.style.dialog_no_bg).setView(view).create();
        TextView retryButton = view.findViewById(R.id.bt_retry);
        // An empty message keeps the layout's default text.
        if (message.length() > 0) {
            ((TextView) view.findViewById(R.id.tv_content)).setText(message);
        }
        if (locked) {
            retryButton.setText("取消");
        }
        retryButton.setOnClickListener(v -> {
            dialog.dismiss();
            // In the locked case the button reads 取消 and only closes. Otherwise it opens a fresh
            // password sheet for the same amount and card.
            if (!locked) {
                showPasswordDialog();
            }
        });
        view.findViewById(R.id.bt_forget_password).setOnClickListener(v -> {
            dialog.dismiss();
            // Forgot password leads into the SMS-checked set-password flow.
            startActivity(SetWithdrawPasswordActivity.class);
        });
        dialog.show();
    }
}
