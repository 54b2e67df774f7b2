/*
 * Bank card binding screen. The holder is always the certified name from UserPrefs, and
 * uncertified users are redirected away in loadData. As the card number is typed, judgeBank asks
 * the server to identify the issuing bank (request 24). The user can also pick from a server list
 * (request 27), which is fetched once and cached. Either path ends in setBank, which fills
 * openAccBank and bankCode and re-evaluates the submit button. Binding (request 7) sends these
 * fields along with the spaces-stripped card number. The page closes on success.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.BankOfDeposit;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.util.BankCardTextWatcher;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.Call;

/**
 * 添加收款银行卡（须已实名认证，持卡人为认证姓名）。输入卡号后按卡号识别开户行，也可从支持的银行里选择。
 */
public class BindBankCardActivity extends BaseActivity {
    private TextView tv_card_holder;
    private EditText et_bank_card_no;
    private TextView tv_bank_name;
    private Button bt_bind_bank_card;

    /**
     * Null until the first request 27 succeeds. After that, the dialog is built from this cache
     * without another request.
     */
    private List<BankOfDeposit> bankList;
    private String openAccBank, bankCode;
    //已识别过的卡号前6位（卡 BIN）
    private String judgedPrefix = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_bind_bank_card);
        tv_card_holder = findViewById(R.id.tv_card_holder);
        et_bank_card_no = findViewById(R.id.et_bank_card_no);
        tv_bank_name = findViewById(R.id.tv_bank_name);
        bt_bind_bank_card = findViewById(R.id.bt_bind_bank_card);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListeners() {
        topBar.setTitle("添加银行卡");
        // Two watchers are attached. Whatever BankCardTextWatcher does to the text, the second
        // watcher reads the number through getCardNo, which removes spaces first.
        et_bank_card_no.addTextChangedListener(new BankCardTextWatcher(et_bank_card_no));
        et_bank_card_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke. judgeBank sends a request only when the BIN changes, so
                // typing more digits after the first 16 sends nothing new.
                judgeBank();
                refreshButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.ll_select_bank).setOnClickListener(this);
        bt_bind_bank_card.setOnClickListener(this);
        // Sets the initial disabled look before any text is entered.
        refreshButton();
    }

    @Override
    public void loadData() {
        // Only the exact string "1" counts as certified. Any other value, including null, sends
        // the user to CertificationActivity and closes this page before the holder name is shown.
        if (!"1".equals(UserPrefs.getIsCertification())) {
            showToast("请先完成实名认证");
            startActivity(CertificationActivity.class);
            finish();
            return;
        }
        tv_card_holder.setText(UserPrefs.getName());
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_select_bank://选择开户行
                // The first tap fetches the list, and onResponse then opens the dialog. Later taps
                // skip the network.
                if (bankList == null) {
                    RequestBuilder request = new RequestBuilder(ApiUrls.queryBankListUrl);
                    request.addParam("pid", DeviceUtils.getPid(this));
                    request.addParam("userId", UserPrefs.getUserId());
                    requestData(27, request, new TypeToken<List<BankOfDeposit>>() {
                    }.getType());
                } else {
                    showBankDialog();
                }
                break;
            case R.id.bt_bind_bank_card://绑定
                String cardNo = getCardNo();
                // The button enables at 16 digits with no upper limit, so this click check is the
                // only place a number longer than 19 digits is rejected.
                if (cardNo.length() < 16 || cardNo.length() > 19) {
                    showToast("请输入正确的银行卡号");
                    return;
                }
                if (TextUtils.isEmpty(bankCode)) {
                    showToast("请选择开户银行");
                    return;
                }
                RequestBuilder request = new RequestBuilder(ApiUrls.bindBankCardUrl);
                request.addParam("pid", DeviceUtils.getPid(this));
                request.addParam("userId", UserPrefs.getUserId());
                request.addParam("name", UserPrefs.getName());
                request.addParam("bankCardNo", cardNo);
                request.addParam("openAccBank", openAccBank);
                request.addParam("bankCode", bankCode);
                // A null type is passed because the success branch for 7 never reads response
                // data.
                requestData(7, request, null);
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

    private String getCardNo() {
        // Strips the spaces that display formatting may insert. For example, "1234 5678 9012 3456"
        // becomes the 16-digit "1234567890123456".
        return et_bank_card_no.getText().toString().replace(" ", "");
    }

    /**
     * 卡号够16位且卡 BIN 变了才去识别开户行（先清掉原来的开户行）
     */
    private void judgeBank() {
        String cardNo = getCardNo();
        // The length check also keeps substring(0, 6) in range. For example, after
        // "1234567890123456" is identified, judgedPrefix is "123456", and changing only later
        // digits returns here without a request. Deleting below 16 digits neither clears
        // judgedPrefix nor the chosen bank.
        if (cardNo.length() < 16 || cardNo.substring(0, 6).equals(judgedPrefix)) {
            return;
        }
        judgedPrefix = cardNo.substring(0, 6);
        // Clears any bank picked for the previous BIN so a stale bankCode cannot be submitted with
        // the new card, and disables the button until a bank is set again.
        setBank(new BankOfDeposit());
        RequestBuilder request = new RequestBuilder(ApiUrls.judgeBankCardNoUrl);
        request.addParam("pid", DeviceUtils.getPid(this));
        request.addParam("userId", UserPrefs.getUserId());
        request.addParam("bankCardNo", cardNo);
        requestData(24, request, BankOfDeposit.class, false);
    }

    private void setBank(BankOfDeposit bank) {
        openAccBank = bank.getOpenAccBank();
        bankCode = bank.getBankCode();
        tv_bank_name.setText(openAccBank);
        refreshButton();
    }

    private void showBankDialog() {
        String[] names = new String[bankList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = bankList.get(i).getOpenAccBank();
        }
        new AlertDialog.Builder(this).setTitle("选择开户银行")
                .setItems(names, (dialog, which) -> setBank(bankList.get(which))).show();
    }

    private void refreshButton() {
        // Same 16-digit minimum as judgeBank and the click check. A bank is also required, because
        // either the identification or the manual pick has to have filled bankCode.
        boolean ready = getCardNo().length() >= 16 && !TextUtils.isEmpty(bankCode);
        bt_bind_bank_card.setEnabled(ready);
        bt_bind_bank_card.setBackgroundResource(ready ? R.drawable.bg_login_button : R.drawable.bg_button_disable);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Call call, int requestCode, ResponseBean response) {
        super.onResponse(call, requestCode, response);
        switch (requestCode) {
            case 24://按卡号识别的开户行；识别不了时手动选择
                // If the server cannot identify the bank or returns no data, the cleared bank set
                // in judgeBank stays, and the user has to pick one manually.
                if (handleError(response) && response.getData() != null) {
                    setBank((BankOfDeposit) response.getData());
                }
                break;
            case 27://支持的银行
                if (handleError(response) && response.getData() != null) {
                    // Caching the list here is what lets later taps on ll_select_bank skip the
                    // request.
                    bankList = (List<BankOfDeposit>) response.getData();
                    showBankDialog();
                }
                break;
            case 7:
                if (handleError(response)) {
                    showToast("绑定成功");
                    finish();
                }
                break;
        }
    }
}
