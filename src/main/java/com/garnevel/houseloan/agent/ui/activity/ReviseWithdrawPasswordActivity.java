/*
 * Payment password change on ChangePasswordActivity's shared layout: initInputs turns all three
 * fields into six-digit numeric password inputs with their own hints, and submit checks lengths
 * and confirmation before sending old and new payment passwords, each encrypted through
 * AesUtils.encryptToBase64, under request code 9, matching the constructor's value.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.utils.AesUtils;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.UserPrefs;

/**
 * 修改提现密码：原支付密码 + 两次新的6位数字支付密码（updatePayment）。和修改登录密码共用一个布局。
 */
public class ReviseWithdrawPasswordActivity extends ChangePasswordActivity {
    public ReviseWithdrawPasswordActivity() {
        super("修改提现密码", 9, "提现密码修改成功");
    }

    @Override
    void initInputs() {
        // inputs and hints are parallel arrays in the order old, new, confirm.
        EditText[] inputs = {resetPassWord_oldPassword_input, resetPassWord_password_input, resetPassWord_ConfirmPassWord};
        String[] hints = {"请输入原提现密码", "请输入6位数字新提现密码", "请再次输入新提现密码"};
        for (int i = 0; i < inputs.length; i++) {
            // 支付密码为6位数字
            inputs[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            // The numeric password input type brings up a number keypad with masked digits;
            // setFilters replaces the field's filter list with a single six-character cap.
            inputs[i].setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            inputs[i].setHint(hints[i]);
        }
    }

    @Override
    void submit() {
        // Not trimmed, unlike the login password flow; the numeric input type keeps spaces out.
        String oldPassword = resetPassWord_oldPassword_input.getText().toString();
        String password = resetPassWord_password_input.getText().toString();
        // Both must be exactly six characters: a six-digit old password with a five-digit new one
        // fails here with one toast.
        if (oldPassword.length() != 6 || password.length() != 6) {
            showToast("请输入6位数字提现密码");
            return;
        }
        if (!password.equals(resetPassWord_ConfirmPassWord.getText().toString())) {
            showToast("两次输入的密码不一致");
            return;
        }
        RequestBuilder builder = new RequestBuilder(ApiUrls.updatePaymentUrl);
        builder.addParam("pid", DeviceUtils.getPid(this));
        builder.addParam("userId", UserPrefs.getUserId());
        builder.addParam("oldPaymentPassword", AesUtils.encryptToBase64(oldPassword, "PLACEHOLDER_KEY_"));
        builder.addParam("paymentPassword", AesUtils.encryptToBase64(password, "PLACEHOLDER_KEY_"));
        requestData(9, builder, null);
    }
}
