package com.garnevel.houseloan.agent.ui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.utils.AesUtils;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.UserPrefs;

import okhttp3.Call;

/**
 * 修改提现密码：原支付密码 + 两次新的6位数字支付密码（updatePayment）。和修改登录密码共用一个布局。
 */
public class ReviseWithdrawPasswordActivity extends BaseActivity {
    @BindView(R.id.resetPassWord_oldPassword_input)
    EditText resetPassWord_oldPassword_input;
    @BindView(R.id.resetPassWord_password_input)
    EditText resetPassWord_password_input;
    @BindView(R.id.resetPassWord_ConfirmPassWord)
    EditText resetPassWord_ConfirmPassWord;
    @BindView(R.id.resetPassWord_button)
    TextView resetPassWord_button;
    @BindView(R.id.iv_del_oldpassword)
    ImageView iv_del_oldpassword;
    @BindView(R.id.iv_del_password)
    ImageView iv_del_password;
    @BindView(R.id.iv_del_confirmpassword)
    ImageView iv_del_confirmpassword;

    @Override
    public void initView() {
        setContentView(R.layout.activity_reset_password);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListeners() {
        ButterKnife.bind(this);
        topBar.setTitle("修改提现密码");
        EditText[] inputs = {resetPassWord_oldPassword_input, resetPassWord_password_input, resetPassWord_ConfirmPassWord};
        String[] hints = {"请输入原提现密码", "请输入6位数字新提现密码", "请再次输入新提现密码"};
        for (int i = 0; i < inputs.length; i++) {
            // 支付密码为6位数字
            inputs[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            inputs[i].setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            inputs[i].setHint(hints[i]);
        }
        watchInput(resetPassWord_oldPassword_input, iv_del_oldpassword);
        watchInput(resetPassWord_password_input, iv_del_password);
        watchInput(resetPassWord_ConfirmPassWord, iv_del_confirmpassword);
        refreshButton();
    }

    @Override
    public void loadData() {
    }

    @Override
    @OnClick({R.id.resetPassWord_button, R.id.iv_del_oldpassword, R.id.iv_del_password, R.id.iv_del_confirmpassword})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.resetPassWord_button://确认修改
                String oldPassword = resetPassWord_oldPassword_input.getText().toString();
                String password = resetPassWord_password_input.getText().toString();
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
                break;
            case R.id.iv_del_oldpassword:
                resetPassWord_oldPassword_input.setText("");
                break;
            case R.id.iv_del_password:
                resetPassWord_password_input.setText("");
                break;
            case R.id.iv_del_confirmpassword:
                resetPassWord_ConfirmPassWord.setText("");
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

    @Override
    public void onResponse(Call call, int requestCode, ResponseBean response) {
        super.onResponse(call, requestCode, response);
        if (requestCode == 9 && handleError(response)) {
            showToast("提现密码修改成功");
            finish();
        }
    }

    private void watchInput(final EditText editText, final ImageView delView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                delView.setVisibility(s.length() > 0 && editText.hasFocus() ? View.VISIBLE : View.GONE);
                refreshButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnFocusChangeListener((v, hasFocus) ->
                delView.setVisibility(hasFocus && editText.length() > 0 ? View.VISIBLE : View.GONE));
    }

    private void refreshButton() {
        boolean ready = resetPassWord_oldPassword_input.length() > 0 && resetPassWord_password_input.length() > 0
                && resetPassWord_ConfirmPassWord.length() > 0;
        resetPassWord_button.setEnabled(ready);
        resetPassWord_button.setBackgroundResource(ready ? R.drawable.bg_login_button : R.drawable.bg_button_disable);
    }
}
