/*
 * Runs the real-name verification screen: a verified user sees their name and a masked ID number,
 * and anyone else gets a form for a name and an 18-character ID number. Extras read in initData
 * choose the branch in loadData. Input filters limit which characters can be typed, and one shared
 * watcher enables submit only when both fields hold non-blank text. Submitting validates the input
 * and sends it with request code 116, and onResponse uses that code to save the verified state and
 * close the screen.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.util.BankCardTextWatcher;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.IdCardValidator;
import com.garnevel.houseloan.agent.util.UserPrefs;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class CertificationActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_idcard_num)
    EditText et_idcard_num;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    @BindView(R.id.btn_submit)
    TextView btn_submit;
    @BindView(R.id.tv_idcard_num)
    TextView tv_idcard_num;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.ll_no_certification)
    LinearLayout ll_no_certification;
    @BindView(R.id.ll_certificationed)
    LinearLayout ll_certificationed;
    @BindView(R.id.ll_success)
    LinearLayout ll_success;
    @BindView(R.id.tv_return)
    TextView tv_return;
    @BindView(R.id.tv_add_bankcard)
    TextView tv_add_bankcard;
    /**
     * Only the exact value "1" counts as verified, so a missing or null extra shows the entry
     * form.
     */
    private String isIdentified;
    private String realName;
    private String idCardNumber;
    /**
     * Trimmed form values are captured at submit time and reused in onResponse, so what gets saved
     * is what was sent.
     */
    private String inputName;
    private String inputIdCard;

    @Override
    public void initView() {
        setContentView(R.layout.activity_certification);
    }

    @Override
    public void initData() {
        Bundle bundle = getExtraBundle();
        isIdentified = bundle.getString("isIdentification");
        realName = bundle.getString("name");
        idCardNumber = bundle.getString("idCard");
    }

    @Override
    public void setListeners() {
        // Binding searches the window's decor view, so the layout from initView must already be
        // set, and every field used below depends on this call.
        ButterKnife.bind(this);
        topBar.setTitle("实名认证");
        et_name.addTextChangedListener(formWatcher);
        et_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), nameFilter});
        et_idcard_num.addTextChangedListener(new BankCardTextWatcher(et_idcard_num));
        et_idcard_num.addTextChangedListener(formWatcher);
        // The cap counts any spaces in the field, and submitCertification strips spaces before
        // requiring exactly 18 characters.
        et_idcard_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), idCardFilter});
        // The button starts disabled, and only formWatcher enables it.
        btn_submit.setEnabled(false);
    }

    @Override
    public void loadData() {
        if ("1".equals(isIdentified)) {
            ll_certificationed.setVisibility(View.VISIBLE);
            tv_name.setText(realName);
            // The number keeps its first six and last four characters: 123456789012345678 shows as
            // "123456 ******** 5678". Values under six characters are shown as they are.
            if (idCardNumber.length() >= 6) {
                String head = idCardNumber.substring(0, 6);
                String tail = idCardNumber.substring(idCardNumber.length() - 4, idCardNumber.length());
                tv_idcard_num.setText(head + " ******** " + tail);
            } else {
                tv_idcard_num.setText(idCardNumber);
            }
        } else {
            ll_no_certification.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick({R.id.btn_submit, R.id.tv_return, R.id.tv_add_bankcard})
    public void onClickEvent(View view) {
        // The binding class routes clicks from the submit, return and add-bank-card views here,
        // and the view id selects the branch.
        switch (view.getId()) {
            case R.id.btn_submit:
                submitCertification();
                break;
        }
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void goBack() {
        finish();
    }

    private boolean hasName = false;
    private boolean hasIdCard = false;
    private TextWatcher formWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields are re-read because this one watcher is attached to both of them, and s
            // alone doesn't tell which field changed.
            hasName = et_name.getText().toString().trim().length() > 0;
            hasIdCard = et_idcard_num.getText().toString().trim().length() > 0;
            if (hasName && hasIdCard) {
                btn_submit.setEnabled(true);
                btn_submit.setBackground(getResources().getDrawable(R.drawable.bg_login_button));
                ll_btn.setBackground(getResources().getDrawable(R.drawable.bg_loan_pic_shadow));

            } else {
                btn_submit.setEnabled(false);
                btn_submit.setBackground(getResources().getDrawable(R.drawable.bg_button_disable));
                ll_btn.setBackground(null);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    //昵称输入非法输入
    private InputFilter nameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Each inserted chunk must consist entirely of characters in U+4E00–U+9FA5 or the
            // middle dot. Otherwise returning "" drops the whole chunk, while null keeps it. A
            // deletion passes an empty source, which fails the match, but replacing the deleted
            // range with "" still deletes it.
            Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5\\·]+$");
            Matcher matcher = pattern.matcher(source.toString());
            if (!matcher.matches()) {
                return "";
            }
            return null;
        }
    };

    //身份证件输入非法输入
    private InputFilter idCardFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An x or X is rejected while the field already holds fewer than 19 characters.
            // LengthFilter runs first and caps the text at 20, so a typed X only gets in as the
            // twentieth character.
            for (int i = 0; i < source.toString().length(); i++) {
                if (et_idcard_num.getText().toString().length() < 19) {
                    if ("x".equals(String.valueOf(source.charAt(i))) || "X".equals(String.valueOf(source.charAt(i)))) {
                        return "";
                    }
                }
            }
            return null;
        }
    };

    /**
     * 提交实名认证
     */
    private void submitCertification() {
        // Checks run in order: name, then ID presence, then ID format. The first failure shows its
        // toast and returns before any request is built.
        inputName = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(inputName)) {
            showToast("持卡人姓名不能为空");
            return;
        }
        inputIdCard = et_idcard_num.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(inputIdCard)) {
            showToast("身份证号码不能为空");
            return;
        }
        // A 17- or 19-character value fails on length alone, and an 18-character value must also
        // pass IdCardValidator.isValid.
        if (inputIdCard.length() != 18 || !IdCardValidator.isValid(inputIdCard)) {
            showToast("身份证号有误");
            return;
        }
        RequestBuilder requestBuilder = new RequestBuilder(ApiUrls.realNameAuthenticationUrl);
        requestBuilder.addParam("pid", DeviceUtils.getPid(this));
        requestBuilder.addParam("userId", PrefsHelper.getString("user_id"));
        requestBuilder.addParam("name", inputName);
        requestBuilder.addParam("idCard", inputIdCard);
        // onResponse recognises this reply by code 116, so both places must use the same value.
        requestData(116, requestBuilder, null);
    }

    /**
     * 网络返回
     *
     * @param call
     * @param requestCode
     * @param responseBean
     */
    @Override
    public void onResponse(Call call, int requestCode, ResponseBean responseBean) {
        super.onResponse(call, requestCode, responseBean);
        switch (requestCode) {
            case 116:
                // Preferences are written and the screen closes only when handleError returns
                // true. The stored flag "1" is the same value loadData treats as verified.
                if (handleError(responseBean)) {
                    UserPrefs.clear();
                    PrefsHelper.putString("user_is_certification","1");
                    PrefsHelper.putString("user_name",inputName );
                    PrefsHelper.putString("user_idcard",inputIdCard);
                    showToast("认证成功");
                    finish();
                }
                break;
        }
    }
}
