/*
 * Login password change on ChangePasswordActivity's shared screen: the constructor passes title,
 * request code and success text, and submit validates the old password, the new password's format
 * and its confirmation before sending user id, phone and both passwords, each encrypted through
 * AesUtils.encryptToBase64.
 */
package com.garnevel.houseloan.agent.ui.activity;

import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.utils.AesUtils;
import com.garnevel.houseloan.agent.util.ActivityNavigator;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.UserPrefs;

/**
 * 修改登录密码：原密码 + 两次新密码（appPwdReset，带 oldPassword）。
 */
public class ResetPasswordActivity extends ChangePasswordActivity {
    public ResetPasswordActivity() {
        // The same 3 is used as the request code in submit.
        super("修改登录密码", 3, "密码修改成功");
    }

    @Override
    void submit() {
        String oldPassword = resetPassWord_oldPassword_input.getText().toString().trim();
        String password = resetPassWord_password_input.getText().toString().trim();
        // Checks stop at the first failure with one toast; the old password only has to be
        // non-empty, while format rules apply to the new one.
        if (oldPassword.length() == 0) {
            showToast("请输入原密码");
            return;
        }
        if (!ActivityNavigator.isValidPassword(password)) {
            showToast("请输入6-12位字母+数字密码");
            return;
        }
        // Both sides are trimmed, so trailing spaces in the confirmation do not cause a mismatch.
        if (!password.equals(resetPassWord_ConfirmPassWord.getText().toString().trim())) {
            showToast("两次输入的密码不一致");
            return;
        }
        RequestBuilder builder = new RequestBuilder(ApiUrls.pwdResetUrl);
        builder.addParam("pid", DeviceUtils.getPid(this));
        builder.addParam("userId", UserPrefs.getUserId());
        builder.addParam("phone", UserPrefs.getPhone());
        builder.addParam("oldPassword", AesUtils.encryptToBase64(oldPassword, "AES_KEY_16_BYTES"));
        builder.addParam("password", AesUtils.encryptToBase64(password, "AES_KEY_16_BYTES"));
        requestData(3, builder, null);
    }
}
