package com.garnevel.houseloan.agent.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.PhoneTextWatcher;

import okhttp3.Call;

/**
 * 忘记密码第一步：手机号 + 短信验证码（codeType "B"），校验通过后到 ForgetPassword2Activity 设置新密码。
 */
public class ForgetPasswordActivity extends BaseActivity {
    @BindView(R.id.forgetPassWord_uerName)
    EditText forgetPassWord_uerName;
    @BindView(R.id.forgetPassWord_code_input)
    EditText forgetPassWord_code_input;
    @BindView(R.id.forgetPassWord_obtainCode)
    TextView forgetPassWord_obtainCode;
    @BindView(R.id.forgetPassWord_button)
    TextView forgetPassWord_button;
    @BindView(R.id.iv_del_username)
    ImageView iv_del_username;
    @BindView(R.id.iv_del_obtainCode)
    ImageView iv_del_obtainCode;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;

    //校验通过的手机号和验证码
    private String phone, smCode;
    private CountDownTimer countDownTimer;

    @Override
    public void initView() {
        setContentView(R.layout.activity_forget_password);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListeners() {
        ButterKnife.bind(this);
        topBar.setTitle("忘记密码");
        forgetPassWord_uerName.addTextChangedListener(new PhoneTextWatcher(forgetPassWord_uerName));
        watchInput(forgetPassWord_uerName, iv_del_username);
        watchInput(forgetPassWord_code_input, iv_del_obtainCode);
        refreshButtons();
    }

    @Override
    public void loadData() {
    }

    @Override
    @OnClick({R.id.forgetPassWord_obtainCode, R.id.forgetPassWord_button, R.id.iv_del_username, R.id.iv_del_obtainCode})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.forgetPassWord_obtainCode://获取验证码
                if (countDownTimer == null && checkPhone(getPhone())) {
                    RequestBuilder builder = new RequestBuilder(ApiUrls.smsCodeUrl);
                    builder.addParam("phone", getPhone());
                    builder.addParam("codeType", "B");
                    builder.addParam("pid", DeviceUtils.getPid(this));
                    requestData(6, builder, null);
                }
                break;
            case R.id.forgetPassWord_button://下一步
                phone = getPhone();
                smCode = forgetPassWord_code_input.getText().toString().trim();
                if (!checkPhone(phone)) {
                    return;
                }
                if (smCode.length() != 6) {
                    showToast("请输入6位验证码");
                    return;
                }
                RequestBuilder builder = new RequestBuilder(ApiUrls.checkSmsCodeUrl);
                builder.addParam("pid", DeviceUtils.getPid(this));
                builder.addParam("phone", phone);
                builder.addParam("codeType", "B");
                builder.addParam("smCode", smCode);
                requestData(33, builder, null);
                break;
            case R.id.iv_del_username:
                forgetPassWord_uerName.setText("");
                break;
            case R.id.iv_del_obtainCode:
                forgetPassWord_code_input.setText("");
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
        switch (requestCode) {
            case 6://验证码已发送
                if (handleError(response)) {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        showToast(response.getMessage());
                    }
                    startCountdown();
                }
                break;
            case 33://验证码正确，去设置新密码
                if (handleError(response)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    bundle.putString("smCode", smCode);
                    startActivity2(ForgetPassword2Activity.class, bundle);
                    finish();
                }
                break;
        }
    }

    private String getPhone() {
        return forgetPassWord_uerName.getText().toString().replace(" ", "");
    }

    private boolean checkPhone(String phone) {
        if (phone.length() == 0) {
            showToast("请输入手机号码");
            return false;
        }
        if (phone.length() != 11 || !phone.startsWith("1")) {
            showToast("手机号码不正确");
            return false;
        }
        return true;
    }

    private void watchInput(final EditText editText, final ImageView delView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                delView.setVisibility(s.length() > 0 && editText.hasFocus() ? View.VISIBLE : View.GONE);
                refreshButtons();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnFocusChangeListener((v, hasFocus) ->
                delView.setVisibility(hasFocus && editText.length() > 0 ? View.VISIBLE : View.GONE));
    }

    private void refreshButtons() {
        forgetPassWord_obtainCode.setTextColor(ContextCompat.getColor(this,
                getPhone().length() == 11 && countDownTimer == null ? R.color.color_3889FF : R.color.color_A2A2A2));
        boolean ready = getPhone().length() > 0 && forgetPassWord_code_input.length() > 0;
        forgetPassWord_button.setEnabled(ready);
        forgetPassWord_button.setBackgroundResource(ready ? R.drawable.bg_login_button : R.drawable.bg_button_disable);
        ll_btn.setBackgroundResource(ready ? R.drawable.bg_loan_pic_shadow : 0);
    }

    private void startCountdown() {
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                forgetPassWord_obtainCode.setText(Math.round(millisUntilFinished / 1000.0) + "s");
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                forgetPassWord_obtainCode.setText("获取验证码");
                refreshButtons();
            }
        }.start();
        refreshButtons();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
