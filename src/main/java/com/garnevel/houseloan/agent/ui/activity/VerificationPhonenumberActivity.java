package com.garnevel.houseloan.agent.ui.activity;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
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
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.UserPrefs;

import okhttp3.Call;

/**
 * 更换手机号第一步：用当前手机号收短信验证码（codeType "F"）验证身份，通过后到 ResetPhoneNumberActivity 输入新号码。
 */
public class VerificationPhonenumberActivity extends BaseActivity {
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

    private String phone, smCode;
    private CountDownTimer countDownTimer;

    @Override
    public void initView() {
        setContentView(R.layout.activity_set_withdraw_password);
    }

    @Override
    public void initData() {
        phone = UserPrefs.getPhone();
    }

    @Override
    public void setListeners() {
        ButterKnife.bind(this);
        topBar.setTitle("验证原手机号");
        // 验证的是当前登录的手机号
        forgetPassWord_uerName.setText(phone);
        forgetPassWord_uerName.setEnabled(false);
        iv_del_username.setVisibility(View.GONE);
        forgetPassWord_code_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                iv_del_obtainCode.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                refreshButtons();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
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
                if (countDownTimer == null) {
                    RequestBuilder builder = new RequestBuilder(ApiUrls.smsCodeUrl);
                    builder.addParam("phone", phone);
                    builder.addParam("codeType", "F");
                    builder.addParam("pid", DeviceUtils.getPid(this));
                    requestData(6, builder, null);
                }
                break;
            case R.id.forgetPassWord_button://下一步
                smCode = forgetPassWord_code_input.getText().toString().trim();
                if (smCode.length() != 6) {
                    showToast("请输入6位验证码");
                    return;
                }
                RequestBuilder builder = new RequestBuilder(ApiUrls.checkSmsCodeUrl);
                builder.addParam("pid", DeviceUtils.getPid(this));
                builder.addParam("phone", phone);
                builder.addParam("codeType", "F");
                builder.addParam("smCode", smCode);
                requestData(33, builder, null);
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
            case 33://验证通过，去输入新手机号
                if (handleError(response)) {
                    startActivity3(ResetPhoneNumberActivity.class);
                    finish();
                }
                break;
        }
    }

    private void refreshButtons() {
        forgetPassWord_obtainCode.setTextColor(ContextCompat.getColor(this,
                countDownTimer == null ? R.color.color_3889FF : R.color.color_A2A2A2));
        boolean ready = forgetPassWord_code_input.length() > 0;
        forgetPassWord_button.setEnabled(ready);
        forgetPassWord_button.setBackgroundResource(ready ? R.drawable.bg_login_button : R.drawable.bg_button_disable);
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
