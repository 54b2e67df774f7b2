/*
 * Shows a phone-number and password login form, checks the input locally and sends it to the login
 * endpoint. A shared text watcher and a focus listener keep the hasAccount, hasPassword and focus
 * flags in step. A delete icon shows only for a field that has text and focus, and the login
 * button is enabled only when both fields hold text. When the reply to request code 1 succeeds,
 * the user is saved, gesture settings are cleared, the typed account is remembered, a push alias
 * is set, gesture setup opens, two result events are posted and the host activity finishes.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.UserBean;
import com.garnevel.houseloan.agent.common.AppConstants;
import com.garnevel.houseloan.agent.common.BaseFragment;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.utils.AesUtils;
import com.garnevel.houseloan.agent.service.Result;
import com.garnevel.houseloan.agent.ui.activity.ForgetPasswordActivity;
import com.garnevel.houseloan.agent.ui.activity.GestureSetActivity;
import com.garnevel.houseloan.agent.ui.activity.RegistActivity;
import com.garnevel.houseloan.agent.util.ActivityNavigator;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.PhoneTextWatcher;
import com.garnevel.houseloan.agent.util.SessionManager;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 密码登录
 */

public class PasswordLoginFragment extends BaseFragment implements View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {
    /**
     * ButterKnife fills these fields in onCreateView. They are valid only between binding and
     * unbinding.
     */
    @BindView(R.id.login_uerName)
    EditText login_uerName;
    @BindView(R.id.login_password_input)
    EditText login_password_input;
    @BindView(R.id.login_showPassWord)
    CheckBox login_showPassWord;
    //注册
    @BindView(R.id.login_sign)
    TextView login_sign;
    @BindView(R.id.login_forgetPassword)
    TextView login_forgetPassword;
    //登录
    @BindView(R.id.login_loginButton)
    TextView login_loginButton;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    @BindView(R.id.iv_del_username)
    ImageView iv_del_username;
    @BindView(R.id.iv_del_password)
    ImageView iv_del_password;
    /**
     * Handle returned by ButterKnife.bind. Calling its unbind() nulls the view fields above.
     */
    Unbinder unbinder;
    /**
     * When non-empty, this prefills the account field in initViews. Otherwise initViews replaces
     * it with the last saved account.
     */
    private String account;
    /**
     * Prefills the password field in initViews when it is not null.
     */
    private String password;
    private boolean loginInProgress;

    /**
     * Whether each field holds non-blank text. Both are recomputed on every edit of either field,
     * and onFocusChange reads them.
     */
    private boolean hasAccount = false;
    private boolean hasPassword = false;

    /**
     * Both input fields share this watcher, so each call re-reads both fields instead of relying
     * on which one changed. The text is trimmed first, so a field holding only spaces counts as
     * empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            hasAccount = login_uerName.getText().toString().trim().length() > 0;
            hasPassword = login_password_input.getText().toString().trim().length() > 0 ;

            // An icon shows only when its field has both text and focus. For example, typing into
            // the account field while the password field has focus leaves the account icon hidden.
            if (hasAccount && accountFocused) {
                iv_del_username.setVisibility(View.VISIBLE);
            } else {
                iv_del_username.setVisibility(View.GONE);
            }

            if (hasPassword && passwordFocused) {
                iv_del_password.setVisibility(View.VISIBLE);
            } else {
                iv_del_password.setVisibility(View.GONE);
            }
            // The enabled state and both backgrounds change together, so the button looks and acts
            // disabled whenever either field is blank.
            if (hasAccount && hasPassword) {
                login_loginButton.setEnabled(true);
                login_loginButton.setBackground(getResources().getDrawable(R.drawable.bg_login_button));
                ll_btn.setBackground(getResources().getDrawable(R.drawable.bg_loan_pic_shadow));
            } else {
                login_loginButton.setEnabled(false);
                login_loginButton.setBackground(getResources().getDrawable(R.drawable.bg_button_disable));
                ll_btn.setBackground(null);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Set by onFocusChange. Both start false, so the delete icons stay hidden until a field gains
     * focus.
     */
    private boolean accountFocused = false;
    private boolean passwordFocused = false;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password_login, container, false);
        // Views must be bound before initViews runs, because it uses the bound fields.
        bindViews(view);
        initViews();
        return view;
    }

    private void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    private void initViews() {
        login_showPassWord.setOnCheckedChangeListener(this);
        // PhoneTextWatcher is added before the shared watcher, so it handles each account edit
        // first.
        login_uerName.addTextChangedListener(new PhoneTextWatcher(login_uerName));
        login_uerName.addTextChangedListener(textWatcher);
        login_password_input.addTextChangedListener(textWatcher);
        login_uerName.setOnFocusChangeListener(this);
        login_password_input.setOnFocusChangeListener(this);
        // The listeners are attached before setText, so restoring an account or password runs the
        // shared watcher. That sets the delete icons and the button state to match the restored
        // text.
        if (!TextUtils.isEmpty(account)){
            login_uerName.setText(account);
        } else {
            // Falls back to the account saved after the last successful login. That value is the
            // field's raw text, spaces included.
            account = PrefsHelper.getString("last_account");
            login_uerName.setText(account);
        }
        if (password != null) {
            login_password_input.setText(password);
        }
    }

    @OnClick({R.id.iv_del_password, R.id.iv_del_username, R.id.login_forgetPassword, R.id.login_loginButton, R.id.login_sign})
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            //清除密码
            case R.id.iv_del_password:
                // Clearing through setText triggers the shared watcher, which hides this icon and
                // disables the login button.
                login_password_input.setText("");
                break;
            //清除账号
            case R.id.iv_del_username:
                login_uerName.setText("");
                break;
            //忘记密码
            case R.id.login_forgetPassword:
                startActivity(ForgetPasswordActivity.class);
                break;
            //登录
            case R.id.login_loginButton:
                attemptLogin();
                break;
            //注册
            case R.id.login_sign:
                startActivity(RegistActivity.class);
                // Registration replaces this screen by finishing the host activity, while
                // forgot-password leaves it open underneath.
                getActivity().finish();
                break;
        }
    }

    //是否显示密码
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // HideReturnsTransformationMethod shows the password as plain text, and
            // PasswordTransformationMethod masks it again.
            login_password_input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            login_password_input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void attemptLogin() {
        // Spaces are removed from the account, but the password is only trimmed. For example, an
        // account typed as groups of 3, 4 and 4 digits separated by spaces becomes 11 characters.
        String username = login_uerName.getText().toString().replace(" ", "");
        String pwd = login_password_input.getText().toString().trim();
        // Checks run in order and stop at the first failure with a toast: empty account, length
        // other than 11, first digit not 1, empty password, then ActivityNavigator's password
        // rule.
        if (username == null || username.length() == 0) {
            showToast("请输入帐号");
            return;
        }
        if (username.length() != 11) {
            showToast("手机号码不正确");
            return;
        }
        if (!username.substring(0, 1).equals("1")) {
            showToast("手机号码不正确");
            return;
        }
        if (pwd == null || pwd.length() == 0) {
            showToast("请输入密码");
            return;
        }

        if (!ActivityNavigator.isValidPassword(pwd)) {
            showToast("请输入6-12位字母+数字密码");
            return;
        }
        // The request code 1 given to sendRequest is what onResponse matches to recognise this
        // reply. The device id is sent along with the phone and the encrypted password.
        RequestBuilder builder = new RequestBuilder(ApiUrls.loginInUrl);
        builder.addParam("pid", DeviceUtils.getDeviceId(getActivity()));
        builder.addParam("phone", username);
        builder.addParam("password", AesUtils.encryptToBase64(pwd, "AES_KEY_16_BYTES"));
        sendRequest(1, builder, UserBean.class);
    }

    @Override
    public void onResponse(Call call, int requestCode, ResponseBean response) {
        // The base class handles the response first, then the login-specific steps run.
        super.onResponse(call, requestCode, response);
        if (requestCode == 1) {
            // Continues only when handleError returns true. Otherwise nothing is saved and the
            // screen stays open.
            if (handleError(response)) {
                //保存用户信息
                UserBean user = (UserBean) response.getData();
                SessionManager.saveUser(user);
                // Stored gesture settings are cleared before the gesture setup screen opens. The
                // account saved next is the raw field text, not the space-stripped username.
                SessionManager.clearGestureSettings();
                //保存登陆账号
                PrefsHelper.putString("last_account", login_uerName.getText().toString());
                // 登录成功 注册极光
                JPushInterface.setAlias(getActivity(), 3010, user.getUserId());
                // The gesture screen gets GESTURE_TYPE "0", two result codes go out on EventBus,
                // and the host activity finishes so Back does not return to this login.
                Bundle bundle = new Bundle();
                bundle.putString(IntentKeys.GESTURE_TYPE, "0");
                startActivity(GestureSetActivity.class,bundle);
                EventBus.getDefault().post(new Result(AppConstants.RESULT_CODE_3003));
                EventBus.getDefault().post(new Result(AppConstants.RESULT_CODE_3004));
                getActivity().finish();
            }

        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Applies the watcher's visibility rule on focus changes. An icon appears when a field
        // with text gains focus and hides when it loses focus.
        switch (view.getId()) {
            case R.id.login_password_input:
                passwordFocused = hasFocus;
                if (hasFocus && hasPassword) {
                    iv_del_password.setVisibility(View.VISIBLE);
                } else {
                    iv_del_password.setVisibility(View.GONE);
                }
                break;
            case R.id.login_uerName:
                accountFocused = hasFocus;
                if (hasFocus && hasAccount) {
                    iv_del_username.setVisibility(View.VISIBLE);
                } else {
                    iv_del_username.setVisibility(View.GONE);
                }
                break;
        }
    }

}
