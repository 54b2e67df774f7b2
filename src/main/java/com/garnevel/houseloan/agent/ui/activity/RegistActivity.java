/*
 * Registration form: phone, SMS code, password, city and an optional referrer phone are validated
 * in a fixed order by register() and sent with the password encrypted through
 * AesUtils.encryptToBase64 under request code 2. The city list is fetched silently on load under
 * request code 32 and cached; tapping the city row shows the cached list or, if none, fetches
 * again with the dialog flag set so the dialog opens when the reply arrives. A successful
 * registration saves the typed phone as last_account and returns to the login screen.
 * refreshButtons recolours the code button and enables the submit button whenever input, city
 * choice or countdown changes.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.app.AlertDialog;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.OpenCityBean;
import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.utils.AesUtils;
import com.garnevel.houseloan.agent.util.ActivityNavigator;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.PhoneTextWatcher;

import java.util.List;

import okhttp3.Call;

/**
 * 注册：手机号、短信验证码（codeType "A"）、密码、城市、推荐人（选填）。注册成功后回到登录页，账号已填好。
 */
public class RegistActivity extends InputFormActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.signup_uerName)
    EditText signup_uerName;
    @BindView(R.id.signup_password_input)
    EditText signup_password_input;
    @BindView(R.id.signup_code_input)
    EditText signup_code_input;
    @BindView(R.id.signup_city_input)
    TextView signup_city_input;
    @BindView(R.id.signup_showPassWord)
    CheckBox signup_showPassWord;
    @BindView(R.id.signup_obtainCode)
    TextView signup_obtainCode;
    @BindView(R.id.signup_signupButton)
    TextView signup_signupButton;
    //用户服务协议
    @BindView(R.id.signup_belowFiv)
    TextView signup_belowFiv;
    @BindView(R.id.signup_inviter_input)
    EditText signup_inviter_input;
    @BindView(R.id.signup_go_login)
    LinearLayout signup_go_login;
    @BindView(R.id.iv_del_username)
    ImageView iv_del_username;
    @BindView(R.id.iv_del_obtainCode)
    ImageView iv_del_obtainCode;
    @BindView(R.id.iv_del_PassWord)
    ImageView iv_del_PassWord;
    @BindView(R.id.iv_del_inviter)
    ImageView iv_del_inviter;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;

    /**
     * Null until a city response succeeds; decides whether tapping the city row refetches or shows
     * the dialog.
     */
    private List<OpenCityBean.CityBean> cityList;
    /**
     * Set only by a dialog choice; both register and the button readiness require it.
     */
    private String cityCode;
    //城市列表到达后是否弹出选择框
    private boolean showCitiesWhenLoaded;

    @Override
    public void initView() {
        setContentView(R.layout.activity_regist);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListeners() {
        ButterKnife.bind(this);
        topBar.setTitle("注册");
        // getPhone strips spaces from these fields' text, so spaces shown in them are never sent.
        signup_uerName.addTextChangedListener(new PhoneTextWatcher(signup_uerName));
        signup_inviter_input.addTextChangedListener(new PhoneTextWatcher(signup_inviter_input));
        // Each field now has two watchers, and both fire on every change.
        watchInput(signup_uerName, iv_del_username);
        watchInput(signup_code_input, iv_del_obtainCode);
        watchInput(signup_password_input, iv_del_PassWord);
        watchInput(signup_inviter_input, iv_del_inviter);
        signup_showPassWord.setOnCheckedChangeListener(this);
        // Initial call so the submit button starts disabled and the code button grey before any
        // typing.
        refreshButtons();
    }

    @Override
    public void loadData() {
        // false: the list loads quietly and is cached for the first tap on the city row.
        requestCities(false);
    }

    @Override
    @OnClick({R.id.signup_obtainCode, R.id.signup_signupButton, R.id.signup_belowFiv, R.id.signup_go_login,
            R.id.iv_del_username, R.id.iv_del_obtainCode, R.id.iv_del_PassWord, R.id.iv_del_inviter, R.id.rl_choses_city})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.signup_obtainCode://获取验证码
                // Blocked while a countdown runs; checkPhone shows its own toast when the number
                // is wrong.
                if (countDownTimer == null && checkPhone(getPhone())) {
                    // Code type "A" is the same value register sends with the code.
                    requestSmsCode(signup_obtainCode, getPhone(), "A");
                }
                break;
            case R.id.signup_signupButton://注册
                register();
                break;
            case R.id.signup_belowFiv://用户服务协议
                openWebPage("用户服务协议", ApiUrls.userServiceProtocolPageUrl);
                break;
            case R.id.signup_go_login://已有账号，去登录
                startActivity(LoginActivity.class);
                finish();
                break;
            case R.id.iv_del_username:
                signup_uerName.setText("");
                break;
            case R.id.iv_del_obtainCode:
                signup_code_input.setText("");
                break;
            case R.id.iv_del_PassWord:
                signup_password_input.setText("");
                break;
            case R.id.iv_del_inviter:
                signup_inviter_input.setText("");
                break;
            case R.id.rl_choses_city://选择城市
                if (cityList == null) {
                    // Covers both a list not yet arrived and an earlier request that failed; the
                    // dialog opens once the new reply arrives.
                    requestCities(true);
                } else {
                    showCityDialog();
                }
                break;
        }
    }

    //是否显示密码
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Changing the transformation moves the cursor, so the next line puts it back at the end
        // of the text.
        signup_password_input.setTransformationMethod(checked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        signup_password_input.setSelection(signup_password_input.length());
    }

    private String getPhone() {
        // Spaces are removed so grouped digits count as 11 characters for checkPhone and the
        // readiness rules.
        return signup_uerName.getText().toString().replace(" ", "");
    }

    private void register() {
        String phone = getPhone();
        String code = signup_code_input.getText().toString().trim();
        String password = signup_password_input.getText().toString().trim();
        // An empty referrer is allowed and is sent as an empty string.
        String inviter = signup_inviter_input.getText().toString().replace(" ", "");
        // Checks run in order and stop at the first failure with one toast: phone, 6-character
        // code, password format, city, then referrer.
        if (!checkPhone(phone)) {
            return;
        }
        if (code.length() != 6) {
            showToast("请输入6位验证码");
            return;
        }
        if (!ActivityNavigator.isValidPassword(password)) {
            showToast("请输入6-12位字母+数字密码");
            return;
        }
        if (TextUtils.isEmpty(cityCode)) {
            showToast("请选择城市");
            return;
        }
        // A referrer of 0 or 11 characters passes and 10 fails; unlike checkPhone, no leading 1 is
        // required.
        if (inviter.length() > 0 && inviter.length() != 11) {
            showToast("推荐人手机号码不正确");
            return;
        }
        RequestBuilder builder = new RequestBuilder(ApiUrls.loginRegisterUrl);
        builder.addParam("pid", DeviceUtils.getPid(this));
        builder.addParam("phone", phone);
        // The password goes out only in encrypted Base64 form.
        builder.addParam("password", AesUtils.encryptToBase64(password, "AES_KEY_16_BYTES"));
        builder.addParam("smCode", code);
        builder.addParam("codeType", "A");
        builder.addParam("cityCode", cityCode);
        builder.addParam("inviter", inviter);
        requestData(2, builder, null);
    }

    private void requestCities(boolean showDialog) {
        // Stored because the reply arrives later; a later call overwrites the flag of an earlier
        // one still pending.
        showCitiesWhenLoaded = showDialog;
        RequestBuilder builder = new RequestBuilder(ApiUrls.findCityListUrl);
        builder.addParam("pid", DeviceUtils.getPid(this));
        requestData(32, builder, OpenCityBean.class, showDialog);
    }

    private void showCityDialog() {
        // names is built parallel to cityList, so the dialog's which index maps straight back to
        // the same city.
        final String[] names = new String[cityList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cityList.get(i).getCity();
        }
        new AlertDialog.Builder(this).setTitle("选择城市").setItems(names, (dialog, which) -> {
            // The chosen code is what register sends; refreshButtons may now enable submit since
            // the city was the last missing field.
            cityCode = cityList.get(which).getCityCode();
            signup_city_input.setText(names[which]);
            refreshButtons();
        }).show();
    }

    @Override
    public void onResponse(Call call, int requestCode, ResponseBean response) {
        super.onResponse(call, requestCode, response);
        switch (requestCode) {
            case 32://城市列表
                // On failure or null data cityList stays null, so the next tap on the city row
                // retries.
                if (handleError(response) && response.getData() != null) {
                    cityList = ((OpenCityBean) response.getData()).getCityList();
                    // Only a user-triggered fetch opens the dialog; the quiet load on start leaves
                    // it closed.
                    if (showCitiesWhenLoaded && cityList != null) {
                        showCityDialog();
                    }
                }
                break;
            case 2://注册成功，回到登录页
                if (handleError(response)) {
                    showToast("注册成功");
                    // Saves the field text as displayed, including any spaces, not the stripped
                    // value from getPhone.
                    PrefsHelper.putString("last_account", signup_uerName.getText().toString());
                    startActivity(LoginActivity.class);
                    finish();
                }
                break;
        }
    }

    /**
     * 11位手机号且不在倒计时，获取验证码可点；必填项齐全，注册按钮可点
     */
    @Override
    void refreshButtons() {
        // Colour only: 11 characters and no countdown give color_3889FF, anything else
        // color_A2A2A2; the click handler checks the same conditions again before requesting.
        signup_obtainCode.setTextColor(ContextCompat.getColor(this,
                getPhone().length() == 11 && countDownTimer == null ? R.color.color_3889FF : R.color.color_A2A2A2));
        // Only presence is checked here; the exact length and format rules are enforced in
        // register, and the referrer is not required.
        boolean ready = getPhone().length() > 0 && signup_code_input.length() > 0
                && signup_password_input.length() > 0 && !TextUtils.isEmpty(cityCode);
        signup_signupButton.setEnabled(ready);
        signup_signupButton.setBackgroundResource(ready ? R.drawable.bg_login_button : R.drawable.bg_button_disable);
        // Resource id 0 removes the shadow background when the form is not ready.
        ll_btn.setBackgroundResource(ready ? R.drawable.bg_loan_pic_shadow : 0);
    }
}
