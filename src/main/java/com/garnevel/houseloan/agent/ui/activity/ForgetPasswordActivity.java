/*
 * First step of password recovery, built on SmsCheckActivity. The base class holds the phone and
 * code inputs, the timer and the SMS flow, and after the check it opens ForgetPassword2Activity.
 * This class binds the layout, formats the phone field and strips its spaces for validation. It
 * also refreshes the get-code link color and the submit button whenever an input changes.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.util.PhoneTextWatcher;

/**
 * 忘记密码第一步：手机号 + 短信验证码（codeType "B"），校验通过后到 ForgetPassword2Activity 设置新密码。
 */
public class ForgetPasswordActivity extends SmsCheckActivity {
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;

    public ForgetPasswordActivity() {
        // Passes the SMS code type, the page title and the next step that the base class uses.
        super("B", "忘记密码", ForgetPassword2Activity.class);
    }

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
        topBar.setTitle(title);
        forgetPassWord_uerName.addTextChangedListener(new PhoneTextWatcher(forgetPassWord_uerName));
        watchInput(forgetPassWord_uerName, iv_del_username);
        watchInput(forgetPassWord_code_input, iv_del_obtainCode);
        refreshButtons();
    }

    @Override
    String getPhone() {
        // PhoneTextWatcher's formatting is display-only. Removing spaces here gives the raw digits
        // for the length and validity checks.
        return forgetPassWord_uerName.getText().toString().replace(" ", "");
    }

    @Override
    boolean isPhoneValid(String phone) {
        return checkPhone(phone);
    }

    @Override
    void refreshButtons() {
        // The "get code" link uses color_3889FF only while the stripped phone has exactly 11
        // digits and no countdown is running (countDownTimer is null). Otherwise it uses
        // color_A2A2A2.
        forgetPassWord_obtainCode.setTextColor(ContextCompat.getColor(this,
                getPhone().length() == 11 && countDownTimer == null ? R.color.color_3889FF : R.color.color_A2A2A2));
        // Looser than the code link: any non-empty phone and code enable the button. Phone
        // validity is left to isPhoneValid.
        boolean ready = getPhone().length() > 0 && forgetPassWord_code_input.length() > 0;
        forgetPassWord_button.setEnabled(ready);
        forgetPassWord_button.setBackgroundResource(ready ? R.drawable.bg_login_button : R.drawable.bg_button_disable);
        ll_btn.setBackgroundResource(ready ? R.drawable.bg_loan_pic_shadow : 0);
    }
}
