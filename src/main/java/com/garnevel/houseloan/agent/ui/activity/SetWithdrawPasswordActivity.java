/*
 * Checks the account phone by SMS with code type "C", then opens SetWithdrawPassword2Activity.
 */
package com.garnevel.houseloan.agent.ui.activity;

/**
 * 设置/重置提现密码第一步：用账号手机号收短信验证码（codeType "C"）验证身份，通过后到 SetWithdrawPassword2Activity。
 */
public class SetWithdrawPasswordActivity extends SmsCheckActivity {
    public SetWithdrawPasswordActivity() {
        super("C", "设置提现密码", SetWithdrawPassword2Activity.class);
    }
}
