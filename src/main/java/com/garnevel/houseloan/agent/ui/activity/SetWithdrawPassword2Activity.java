/*
 * Second step of setting the payment password: phone and SMS code come from the previous step in
 * the extra bundle, and digits arrive only from an on-screen PasswordKeyboard, filling the
 * password field first and then the confirmation field, six digits each. refreshButtons runs after
 * every key, clear tap and at start, showing the clear icons and enabling the confirm button only
 * when both fields hold six digits. The confirm click compares the two entries and sends the
 * password, encrypted through AesUtils.encryptToBase64, with codeType C under request code 8; on
 * success it records user_is_pay_pass and closes.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.utils.AesUtils;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.view.PasswordEditText;
import com.garnevel.houseloan.agent.view.PasswordKeyboard;

import okhttp3.Call;

/**
 * 设置提现密码第二步：用数字键盘输入两次6位支付密码，连同上一步的手机号和验证码提交（setPayment）。
 */
public class SetWithdrawPassword2Activity extends InputFormActivity implements PasswordKeyboard.KeyboardListener {
    //布局里是 PasswordEditText
    @BindView(R.id.forgetPassWord_password_input)
    EditText forgetPassWord_password_input;
    @BindView(R.id.forgetPassWord_ConfirmPassWord)
    EditText forgetPassWord_ConfirmPassWord;
    @BindView(R.id.forgetPassWord_button)
    TextView forgetPassWord_button;
    @BindView(R.id.iv_del_password)
    ImageView iv_del_password;
    @BindView(R.id.iv_del_confirmpassword)
    ImageView iv_del_confirmpassword;

    /**
     * Default to empty strings when the bundle lacks them.
     */
    private String phone, smCode;

    @Override
    public void initView() {
        setContentView(R.layout.activity_set_withdraw_password2);
    }

    @Override
    public void initData() {
        Bundle bundle = getExtraBundle();
        phone = bundle.getString("phone", "");
        smCode = bundle.getString("smCode", "");
    }

    @Override
    public void setListeners() {
        ButterKnife.bind(this);
        topBar.setTitle("设置提现密码");
        ((PasswordKeyboard) findViewById(R.id.pk_keyboard)).setKeyboardListener(this);
        // Starts with the confirm button disabled and both clear icons hidden.
        refreshButtons();
    }

    @Override
    public void loadData() {
    }

    @Override
    @OnClick({R.id.forgetPassWord_button, R.id.iv_del_password, R.id.iv_del_confirmpassword})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.forgetPassWord_button://确定
                String password = forgetPassWord_password_input.getText().toString();
                // Only equality is checked here; the six-digit length is already guaranteed by the
                // button being enabled.
                if (!password.equals(forgetPassWord_ConfirmPassWord.getText().toString())) {
                    showToast("两次输入的密码不一致");
                    return;
                }
                RequestBuilder builder = new RequestBuilder(ApiUrls.setPaymentUrl);
                builder.addParam("pid", DeviceUtils.getPid(this));
                builder.addParam("userId", UserPrefs.getUserId());
                builder.addParam("phone", phone);
                builder.addParam("smCode", smCode);
                builder.addParam("codeType", "C");
                // The password goes out only in encrypted Base64 form, with the earlier step's
                // phone and code.
                builder.addParam("paymentPassword", AesUtils.encryptToBase64(password, "PLACEHOLDER_KEY_"));
                requestData(8, builder, null);
                break;
            case R.id.iv_del_password:
                forgetPassWord_password_input.setText("");
                // Clearing bypasses the keyboard callbacks, so the buttons are refreshed
                // explicitly.
                refreshButtons();
                break;
            case R.id.iv_del_confirmpassword:
                forgetPassWord_ConfirmPassWord.setText("");
                refreshButtons();
                break;
        }
    }

    /**
     * 先填满第一个输入框，再填确认框
     */
    @Override
    public void onDigitInput(int digit) {
        // With the first field full at 6 and the confirmation at 2, a new digit becomes the
        // confirmation's third; once both are full the digit is dropped but the buttons still
        // refresh.
        EditText target = forgetPassWord_password_input.length() < 6 ? forgetPassWord_password_input : forgetPassWord_ConfirmPassWord;
        if (target.length() < 6) {
            ((PasswordEditText) target).appendDigit(digit);
        }
        refreshButtons();
    }

    @Override
    public void onDelete() {
        // Deletes from the confirmation first while it has content, then from the password: with
        // an empty confirmation and 4 password digits, the password drops to 3.
        EditText target = forgetPassWord_ConfirmPassWord.length() > 0 ? forgetPassWord_ConfirmPassWord : forgetPassWord_password_input;
        ((PasswordEditText) target).deleteDigit();
        refreshButtons();
    }

    @Override
    void refreshButtons() {
        iv_del_password.setVisibility(forgetPassWord_password_input.length() > 0 ? View.VISIBLE : View.GONE);
        iv_del_confirmpassword.setVisibility(forgetPassWord_ConfirmPassWord.length() > 0 ? View.VISIBLE : View.GONE);
        // Exactly six in both fields; five and six still leaves the button disabled.
        boolean ready = forgetPassWord_password_input.length() == 6 && forgetPassWord_ConfirmPassWord.length() == 6;
        forgetPassWord_button.setEnabled(ready);
        forgetPassWord_button.setBackgroundResource(ready ? R.drawable.bg_login_button : R.drawable.bg_button_disable);
    }

    @Override
    public void onResponse(Call call, int requestCode, ResponseBean response) {
        super.onResponse(call, requestCode, response);
        if (requestCode == 8 && handleError(response)) {
            // "1" is stored under user_is_pay_pass before the screen closes.
            PrefsHelper.putString("user_is_pay_pass", "1");
            showToast("提现密码设置成功");
            finish();
        }
    }
}
