/*
 * Second step of password recovery. The phone and SMS code arrive in the extras bundle from the
 * first step and are sent again with the new password. The button enables once both fields have
 * text. A click validates the format and the match before sending request 3. A successful response
 * shows a toast and closes the page so the user can log in again.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.utils.AesUtils;
import com.garnevel.houseloan.agent.util.ActivityNavigator;
import com.garnevel.houseloan.agent.util.DeviceUtils;

import okhttp3.Call;

/**
 * 忘记密码第二步：输入两次新密码，用上一步校验过的手机号和验证码重置登录密码。
 */
public class ForgetPassword2Activity extends InputFormActivity {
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
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;

    /**
     * Default to "" when absent. They are forwarded to the server without a local check.
     */
    private String phone, smCode;

    @Override
    public void initView() {
        setContentView(R.layout.activity_forget_password2);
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
        topBar.setTitle("设置新密码");
        watchInput(forgetPassWord_password_input, iv_del_password);
        watchInput(forgetPassWord_ConfirmPassWord, iv_del_confirmpassword);
        refreshButtons();
    }

    @Override
    public void loadData() {
    }

    @Override
    @OnClick({R.id.forgetPassWord_button, R.id.iv_del_password, R.id.iv_del_confirmpassword})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.forgetPassWord_button://提交
                String password = forgetPassWord_password_input.getText().toString().trim();
                // The format check runs first. A password that fails it gets the format toast even
                // when the two fields also differ.
                if (!ActivityNavigator.isValidPassword(password)) {
                    showToast("请输入6-12位字母+数字密码");
                    return;
                }
                // Both sides are trimmed, so leading or trailing spaces in either field do not
                // cause a mismatch.
                if (!password.equals(forgetPassWord_ConfirmPassWord.getText().toString().trim())) {
                    showToast("两次输入的密码不一致");
                    return;
                }
                RequestBuilder builder = new RequestBuilder(ApiUrls.pwdResetUrl);
                builder.addParam("pid", DeviceUtils.getPid(this));
                builder.addParam("phone", phone);
                builder.addParam("smCode", smCode);
                // "B" matches the codeType that ForgetPasswordActivity passes to its
                // SmsCheckActivity base, so the server checks the SMS code against that same flow.
                builder.addParam("codeType", "B");
                // The server receives only the AES-encrypted, Base64-encoded password, never the
                // plain text.
                builder.addParam("password", AesUtils.encryptToBase64(password, "AES_KEY_16_BYTES"));
                requestData(3, builder, null);
                break;
            case R.id.iv_del_password:
                forgetPassWord_password_input.setText("");
                break;
            case R.id.iv_del_confirmpassword:
                forgetPassWord_ConfirmPassWord.setText("");
                break;
        }
    }

    @Override
    public void onResponse(Call call, int requestCode, ResponseBean response) {
        super.onResponse(call, requestCode, response);
        // Other request codes are ignored. Failures are left to handleError.
        if (requestCode == 3 && handleError(response)) {
            showToast("密码重置成功，请重新登录");
            finish();
        }
    }

    @Override
    void refreshButtons() {
        boolean ready = forgetPassWord_password_input.length() > 0 && forgetPassWord_ConfirmPassWord.length() > 0;
        forgetPassWord_button.setEnabled(ready);
        forgetPassWord_button.setBackgroundResource(ready ? R.drawable.bg_login_button : R.drawable.bg_button_disable);
        // A resource id of 0 removes the background, so the shadow behind the button appears only
        // while it is enabled.
        ll_btn.setBackgroundResource(ready ? R.drawable.bg_loan_pic_shadow : 0);
    }
}
