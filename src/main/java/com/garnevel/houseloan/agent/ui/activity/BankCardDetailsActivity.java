/*
 * Shows one bound bank card and lets the user unbind it after entering a six-digit payment
 * password. Tapping unbind starts a chain of three requests, each matched by its code in
 * onResponse. Request 39 asks whether a payment password exists and opens either the password
 * dialog or a prompt to set one. Request 40 verifies the typed password, and on a 200 code request
 * 118 sends the unbind with the same password and closes the page on success. The dialog's custom
 * keyboard feeds onDigitInput and onDelete, and passwordEditText, confirmButton and passwordDialog
 * are replaced each time the dialog opens.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.BankOfDeposit;
import com.garnevel.houseloan.agent.bean.BindBankCardInfoBean;
import com.garnevel.houseloan.agent.bean.WhetherSetPaymentPasswordBean;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.utils.AesUtils;
import com.garnevel.houseloan.agent.util.ActivityNavigator;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.view.PasswordEditText;
import com.garnevel.houseloan.agent.view.PasswordKeyboard;

import okhttp3.Call;

public class BankCardDetailsActivity extends BaseActivity implements PasswordKeyboard.KeyboardListener {
    @BindView(R.id.tv_unbind_bankcard)
    TextView tv_unbind_bankcard;
    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;
    @BindView(R.id.tv_card_number)
    TextView tv_card_number;
    @BindView(R.id.iv_bank_logo)
    ImageView iv_bank_logo;
    /**
     * Set by showPasswordDialog, and unbindBankCard reads the digits from it again after the
     * dialog is dismissed, so it must not be replaced between verification and unbinding.
     */
    private PasswordEditText passwordEditText;
    private Button confirmButton;
    private Dialog passwordDialog;

    /**
     * Read from the "bankBean" intent extra; loadData dereferences it without a null check, so the
     * extra is required.
     */
    private BindBankCardInfoBean bankCardInfo;

    @Override
    public void initView() {
        setContentView(R.layout.activity_bank_card_details);
    }

    @Override
    public void initData() {
        bankCardInfo = ((BindBankCardInfoBean) getIntent().getSerializableExtra("bankBean"));
    }

    @Override
    public void setListeners() {
        // Binds through BankCardDetailsActivity_ViewBinding, which looks views up in the window's
        // decor view, so the layout set in initView must already be in place.
        ButterKnife.bind(this);
        topBar.setTitle("解绑银行卡");
    }

    @Override
    public void loadData() {
        tv_bank_name.setText(bankCardInfo.getOpenAccBank());
        String bankCardNo = bankCardInfo.getBankCardNo();
        // Masks all but the last four digits: a card number "1234567812345678" shows as "**** ****
        // **** 5678". A number shorter than four characters makes substring throw.
        tv_card_number.setText("**** **** **** " + bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length()));
        // The logo URL is ApiUrls.bankImageBaseUrl followed by the bank code and ".png".
        Glide.with(this).load(ApiUrls.bankImageBaseUrl + bankCardInfo.getBankCode() + ".png").into(iv_bank_logo);
    }


    @OnClick(R.id.tv_unbind_bankcard)
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_unbind_bankcard://解绑银行卡
                // When isClickAllowed refuses the tap, nothing is requested, so a refused tap
                // starts no request chain.
                if (!ActivityNavigator.isClickAllowed())
                    return;
                checkPaymentPasswordSet();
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

    /**
     * ============================== 接口请求相关 ==============================
     */

    /**
     * 校验密码
     */
    private void verifyPaymentPassword() {
        RequestBuilder request = new RequestBuilder(ApiUrls.verifyPaymentUrl);
        request.addParam("pid", DeviceUtils.getPid(this));
        request.addParam("userId", PrefsHelper.getString("user_id"));
        // The typed digits go out encrypted with AesUtils and Base64-encoded under a fixed key
        // string, and the answer returns under request code 40.
        request.addParam("paymentPassword",
                AesUtils.encryptToBase64(passwordEditText.getText().toString(), "PLACEHOLDER_KEY_"));
        requestData(40, request, BankOfDeposit.class, false);
    }

    /**
     * 解绑银行卡
     */
    private void unbindBankCard() {
        RequestBuilder request = new RequestBuilder(ApiUrls.unBindBankCardUrl);
        request.addParam("pid", DeviceUtils.getPid(this));
        request.addParam("userId", PrefsHelper.getString("user_id"));
        request.addParam("bankCardNo", bankCardInfo.getBankCardNo());
        // Sends the same encrypted password that request 40 has just accepted, read again from
        // passwordEditText.
        request.addParam("paymentPassword",
                AesUtils.encryptToBase64(passwordEditText.getText().toString(), "PLACEHOLDER_KEY_"));
        // No data class is given, and the 118 branch of onResponse only checks success without
        // reading response data.
        requestData(118, request, null);
    }

    /**
     * 判断用户是否设置支付密码
     */
    private void checkPaymentPasswordSet() {
        RequestBuilder request = new RequestBuilder(ApiUrls.whetherSetUpPaymentPasswordUrl);
        request.addParam("pid", DeviceUtils.getPid(this));
        request.addParam("userId", PrefsHelper.getString("user_id"));
        // The result decides which dialog opens in the case 39 branch of onResponse.
        requestData(39, request, WhetherSetPaymentPasswordBean.class, true);
    }


    @Override
    public void onResponse(Call call, int requestCode, ResponseBean response) {
        // The base class handles the response first; each case below then acts only on its own
        // request code.
        super.onResponse(call, requestCode, response);
        switch (requestCode) {
            case 39://判断用户是否设置支付密码
                // Runs only when handleError returns true; an isPayPass of exactly "1" opens the
                // password dialog, and any other value, including null, prompts the user to set a
                // password.
                if (handleError(response)) {
                    WhetherSetPaymentPasswordBean passwordBean = (WhetherSetPaymentPasswordBean) response.getData();
                    if ("1".equals(passwordBean.getIsPayPass())) {
                        showPasswordDialog();
                    } else {
                        showSetPasswordDialog("您还未设置支付密码，请先设置支付密码", 2, "去设置");
                    }
                }
                break;
            case 40:
                // Checks the code directly instead of through handleError, so any failure opens
                // showErrorDialog with its retry and forget-password choices.
                if ("200".equals(response.getCode())) {
                    unbindBankCard();
                } else {
                    showErrorDialog(response);
                }
                break;
            case 118:
                if (handleError(response)) {
                    showToast("解绑成功");
                    // Reached only on success; a failure leaves the page open with whatever
                    // handleError did.
                    finish();
                }
                break;
        }
    }

    /**
     * 是否设置支付密码dialog
     */
    private void showSetPasswordDialog(String tip, final int tag, String buttonText) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.dialog_no_bg);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_is_can_withdraw_deposit_layout, null);
        dialogBuilder.setView(view);
        TextView contentView = view.findViewById(R.id.tv_tip);
        contentView.setText(tip);
        Button bt_ok = view.findViewById(R.id.bt_ok);
        bt_ok.setText(buttonText);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        final Dialog dialog = dialogBuilder.create();

        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SetWithdrawPasswordActivity.class);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 输入支付密码dialog
     */
    private void showPasswordDialog() {
        // A new dialog and new views are built on every call, replacing the fields, so keyboard
        // callbacks and later requests always use the latest password field.
        passwordDialog = new Dialog(this, R.style.input_password_dialog);
        View dialogContentView = LayoutInflater.from(this).inflate(R.layout.layout_input_password_dialog, null);
        dialogContentView.findViewById(R.id.iv_close).setOnClickListener(
                view -> closePasswordDialog(view));
        PasswordKeyboard keyboard = dialogContentView.findViewById(R.id.pk_keyboard);
        // Digit and delete presses arrive at this activity's KeyboardListener methods below.
        keyboard.setKeyboardListener(this);
        passwordEditText = dialogContentView.findViewById(R.id.et_password);
        confirmButton = dialogContentView.findViewById(R.id.bt_ok);
        // Starts disabled; onDigitInput enables it and attaches the verify action once six digits
        // are entered.
        confirmButton.setClickable(false);
        confirmButton.setBackgroundResource(R.drawable.bg_button_disable);
        passwordDialog.setContentView(dialogContentView);
        DisplayMetrics dm = new DisplayMetrics();
        int windowHeight = dm.heightPixels;
        Window window = passwordDialog.getWindow();
        // The window sits at the bottom, full width and height, using the bottom dialog animation
        // style.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_window_style);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = windowHeight;
        // 设置窗口宽度为充满全屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口高度为充满全屏
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        // Touches outside do not close it; the close icon calls closePasswordDialog.
        passwordDialog.setCanceledOnTouchOutside(false);
        passwordDialog.show();
    }

    /**
     * 关闭输入支付密码dialog
     */
    private void closePasswordDialog(View view) {
        passwordDialog.dismiss();
    }

    @Override
    public void onDigitInput(int digit) {
        // Each digit is appended, and when the text reaches exactly six characters the button is
        // enabled and given a listener that dismisses the dialog and starts verification as
        // request 40.
        passwordEditText.appendDigit(digit);
        if (passwordEditText.getText().length() == 6) {
            confirmButton.setClickable(true);
            confirmButton.setBackgroundResource(R.drawable.bg_loan);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    passwordDialog.dismiss();
                    verifyPaymentPassword();
                }
            });
        }
    }

    @Override
    public void onDelete() {
        // Any deletion leaves fewer than six digits, so the button is disabled before the digit is
        // removed; typing a sixth digit again re-enables it.
        confirmButton.setClickable(false);
        confirmButton.setBackgroundResource(R.drawable.bg_button_disable);
        passwordEditText.deleteDigit();
    }

    /**
     * 取现错误dialog
     */
    private void showErrorDialog(final ResponseBean response) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.dialog_no_bg);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_withdraw_deposit_error, null);
        dialogBuilder.setView(view);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        final Dialog dialog = dialogBuilder.create();
        TextView tipView = view.findViewById(R.id.tv_content);
        TextView retryButton = view.findViewById(R.id.bt_retry);
        // When the server message contains the character "6", that message is shown and the retry
        // button is relabeled cancel; otherwise the layout's own text stays.
        if (response.getMessage().contains("6")) {
            tipView.setText(response.getMessage());
            retryButton.setText("取消");
        }
        // The forget-password button always dismisses and opens SetWithdrawPasswordActivity.
        view.findViewById(R.id.bt_forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                startActivity(SetWithdrawPasswordActivity.class, null);
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Repeats the message test so the button labeled cancel only dismisses, while a
                // real retry opens a fresh password dialog.
                if (!response.getMessage().contains("6"))
                    showPasswordDialog();
            }
        });
        dialog.show();
    }
}
