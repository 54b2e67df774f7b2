/*
 * Checks the current phone by SMS with code type "F". The overridden goNext opens
 * ResetPhoneNumberActivity without forwarding phone or code, so nextPage is null.
 */
package com.garnevel.houseloan.agent.ui.activity;

/**
 * 更换手机号第一步：用当前手机号收短信验证码（codeType "F"）验证身份，通过后到 ResetPhoneNumberActivity 输入新号码。
 */
public class VerificationPhonenumberActivity extends SmsCheckActivity {
    public VerificationPhonenumberActivity() {
        super("F", "验证原手机号", null);
    }

    @Override
    void goNext() {
        startActivity(ResetPhoneNumberActivity.class);
    }
}
