/*
 * Shared base for SMS identity checks. A subclass supplies the code type, title and next screen
 * through the constructor. initData loads the account phone, and setListeners shows it read-only
 * and ties the code field to refreshButtons. The code is requested through the inherited
 * requestSmsCode, which drives countDownTimer. Submitting sends request 33 to checkSmsCodeUrl, and
 * on success onResponse calls goNext with the verified phone and code, then finishes. Subclasses
 * can override getPhone, isPhoneValid and goNext to change which number is checked and where the
 * flow continues.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.UserPrefs;

import okhttp3.Call;

/**
 * 短信验证身份的第一步：手机号 + 短信验证码（codeType 由子类给出），校验通过（请求码 33）后带着手机号和验证码去下一步。
 * 默认验证账号绑定的手机号（不可修改）。
 */
public abstract class SmsCheckActivity extends InputFormActivity {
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

    //校验通过的手机号和验证码
    String phone, smCode;
    /**
     * codeType goes with both the code request and the check request, so one value covers the
     * whole flow. title fills the top bar.
     */
    final String codeType, title;
    //校验通过后的页面
    private final Class<? extends Activity> nextPage;

    /**
     * Package-private, so only subclasses in this package build it, each passing fixed values from
     * a no-argument constructor. nextPage may be null when the subclass overrides goNext.
     */
    SmsCheckActivity(String codeType, String title, Class<? extends Activity> nextPage) {
        this.codeType = codeType;
        this.title = title;
        this.nextPage = nextPage;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_set_withdraw_password);
    }

    @Override
    public void initData() {
        // setListeners shows this value in the phone field, so it depends on initData having run
        // first.
        phone = UserPrefs.getPhone();
    }

    @Override
    public void setListeners() {
        ButterKnife.bind(this);
        topBar.setTitle(title);
        // 只能用账号绑定的手机号验证
        forgetPassWord_uerName.setText(phone);
        forgetPassWord_uerName.setEnabled(false);
        iv_del_username.setVisibility(View.GONE);
        forgetPassWord_code_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon and the Next button both follow the code field. Typing one digit
                // shows the icon and enables Next; clearing the field hides the icon and disables
                // Next.
                iv_del_obtainCode.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                refreshButtons();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the state for the empty field: Next disabled, and the code link coloured as
        // available while no countdown runs.
        refreshButtons();
    }

    @Override
    public void loadData() {
    }

    /**
     * 要验证的手机号
     */
    String getPhone() {
        return phone;
    }

    /**
     * 手机号是否可用；账号绑定的手机号不用校验
     */
    boolean isPhoneValid(String phone) {
        // Both the code request and the Next button stop when this returns false.
        return true;
    }

    @Override
    @OnClick({R.id.forgetPassWord_obtainCode, R.id.forgetPassWord_button, R.id.iv_del_username, R.id.iv_del_obtainCode})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.forgetPassWord_obtainCode://获取验证码
                // A non-null countDownTimer means a code was sent recently, so taps during the
                // countdown are ignored.
                if (countDownTimer == null && isPhoneValid(getPhone())) {
                    requestSmsCode(forgetPassWord_obtainCode, getPhone(), codeType);
                }
                break;
            case R.id.forgetPassWord_button://下一步
                // phone and smCode are stored before the request, so goNext forwards exactly the
                // values the server checked.
                phone = getPhone();
                smCode = forgetPassWord_code_input.getText().toString().trim();
                if (!isPhoneValid(phone)) {
                    return;
                }
                // Only the length is checked here. "12345" is stopped with a toast, while any six
                // characters go to the server.
                if (smCode.length() != 6) {
                    showToast("请输入6位验证码");
                    return;
                }
                RequestBuilder builder = new RequestBuilder(ApiUrls.checkSmsCodeUrl);
                builder.addParam("pid", DeviceUtils.getPid(this));
                builder.addParam("phone", phone);
                builder.addParam("codeType", codeType);
                builder.addParam("smCode", smCode);
                // No response class is given, so only the status in the response matters for
                // request 33.
                requestData(33, builder, null);
                break;
            case R.id.iv_del_username://账号绑定的手机号时不显示
                forgetPassWord_uerName.setText("");
                break;
            case R.id.iv_del_obtainCode:
                forgetPassWord_code_input.setText("");
                break;
        }
    }

    @Override
    public void onResponse(Call call, int requestCode, ResponseBean response) {
        super.onResponse(call, requestCode, response);
        if (requestCode == 33 && handleError(response)) {//验证通过，去下一步
            goNext();
            // finish after goNext removes this step from the back stack, so Back from the next
            // page does not return to verification.
            finish();
        }
    }

    void goNext() {
        Bundle bundle = new Bundle();
        // The extras keys "phone" and "smCode" carry the verified pair to nextPage.
        bundle.putString("phone", phone);
        bundle.putString("smCode", smCode);
        startActivity(nextPage, bundle);
    }

    @Override
    void refreshButtons() {
        forgetPassWord_obtainCode.setTextColor(ContextCompat.getColor(this,
                countDownTimer == null ? R.color.color_3889FF : R.color.color_A2A2A2));
        boolean ready = forgetPassWord_code_input.length() > 0;
        forgetPassWord_button.setEnabled(ready);
        forgetPassWord_button.setBackgroundResource(ready ? R.drawable.bg_login_button : R.drawable.bg_button_disable);
    }
}
