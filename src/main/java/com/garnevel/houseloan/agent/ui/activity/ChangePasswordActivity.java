/*
 * Shared base for change-password screens that use activity_reset_password. A subclass supplies
 * the title, the request code its submit() uses and the success toast through the constructor. It
 * also implements submit() to validate and send the request. This class wires the three inputs to
 * their delete icons through InputFormActivity.watchInput and enables the button only when all
 * three fields are non-empty. It treats the response whose code equals submitCode as the end of
 * the flow.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.network.ResponseBean;

import okhttp3.Call;

/**
 * 修改密码页面（activity_reset_password）：原密码 + 两次新密码，子类校验并提交，成功后提示并关闭。
 */
public abstract class ChangePasswordActivity extends InputFormActivity {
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

    /**
     * Fixed per subclass at construction and read only after the views are bound.
     */
    private final String title, successText;
    //提交请求的请求码
    private final int submitCode;

    /**
     * Package-private, so only subclasses in this package can create the screen, and each must
     * pass its own values.
     */
    ChangePasswordActivity(String title, int submitCode, String successText) {
        this.title = title;
        this.submitCode = submitCode;
        this.successText = successText;
    }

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
        topBar.setTitle(title);
        // A hook that runs before the watchers attach, so a subclass can change input types first.
        // The default keeps the layout's settings.
        initInputs();
        watchInput(resetPassWord_oldPassword_input, iv_del_oldpassword);
        watchInput(resetPassWord_password_input, iv_del_password);
        watchInput(resetPassWord_ConfirmPassWord, iv_del_confirmpassword);
        refreshButtons();
    }

    /**
     * 输入框的输入方式，默认按布局
     */
    void initInputs() {
    }

    @Override
    public void loadData() {
    }

    /**
     * 校验输入并提交，请求码为 submitCode
     */
    abstract void submit();

    @Override
    @OnClick({R.id.resetPassWord_button, R.id.iv_del_oldpassword, R.id.iv_del_password, R.id.iv_del_confirmpassword})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.resetPassWord_button://确认修改
                submit();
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
    public void onResponse(Call call, int requestCode, ResponseBean response) {
        super.onResponse(call, requestCode, response);
        // Responses with any other request code are ignored here after the base class handles
        // them. If submit() uses a code other than submitCode, the page never closes.
        if (requestCode == submitCode && handleError(response)) {
            showToast(successText);
            finish();
        }
    }

    @Override
    void refreshButtons() {
        // Only checks that the fields are non-empty. Rules such as matching the new passwords are
        // left to the subclass's submit().
        boolean ready = resetPassWord_oldPassword_input.length() > 0 && resetPassWord_password_input.length() > 0
                && resetPassWord_ConfirmPassWord.length() > 0;
        resetPassWord_button.setEnabled(ready);
        resetPassWord_button.setBackgroundResource(ready ? R.drawable.bg_login_button : R.drawable.bg_button_disable);
    }
}
