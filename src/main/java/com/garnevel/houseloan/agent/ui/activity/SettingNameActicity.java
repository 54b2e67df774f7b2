/*
 * Lets the user edit a nickname, submit it to the server and hand the new name back to the calling
 * screen. The name field is prefilled from the stored nickname and limited to 15 characters plus
 * the special-character filter. A text watcher keeps the submit button enabled only while the
 * trimmed text is non-blank. Submitting sends the trimmed name as request 104; a successful 104
 * reply in onResponse returns the name in the result intent and closes the page. setListeners must
 * run before loadData and before any response, because it binds the views, attaches the watcher
 * and creates resultIntent.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.ModifyInformationBean;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.utils.StringUtils;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.SpecialCharFilter;
import com.garnevel.houseloan.agent.util.UserPrefs;

import okhttp3.Call;

public class SettingNameActicity extends BaseActivity {

    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.btn_submit_sure_name)
    TextView btnSubmitSureName;

    private String originalName;
    private String newName;
    @BindView(R.id.ll_setting_name)
    LinearLayout llSettingName;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    /**
     * Result code passed to setResult on success; the caller reads the new name from the "name"
     * extra.
     */
    private int resultCode = 1;
    private Intent resultIntent;

    @Override
    public void initView() {
        setContentView(R.layout.acticity_setting_name);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListeners() {
        ButterKnife.bind(this);
        // Starts disabled; the watcher enables it once non-blank text is present.
        setSubmitEnabled(false);
        topBar.setTitle("设置昵称");
        topBar.setLineVisible(true);
        resultIntent = new Intent();
        // Attached before any prefilling, so loadData's setText also triggers refreshSubmitButton.
        etUserName.addTextChangedListener(nameWatcher);
        etUserName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15), new SpecialCharFilter()});
    }

    @Override
    public void loadData() {
        // A non-blank stored name enables the submit button through the watcher. An empty stored
        // name leaves the field empty and the button disabled.
        originalName = UserPrefs.getNickName();
        if (!StringUtils.isEmpty(originalName)){
            etUserName.setText(originalName);
        }
    }

    @Override
    public void onClickEvent(View view) {
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void onRetry() {
    }

    @OnClick(R.id.btn_submit_sure_name)
    public void onViewClicked() {
        // Kept in a field so onResponse returns exactly the name that was sent; for example, input
        // "  Ann " is sent and returned as "Ann".
        newName = etUserName.getText().toString().trim();
        RequestBuilder builder = new RequestBuilder(ApiUrls.updateBrokerInfoUrl);
        builder.addParam("nickname", newName);
        builder.addParam("paramType", "2");//修改昵称传2
        builder.addParam("pid", DeviceUtils.getPid(SettingNameActicity.this));
        builder.addParam("userId", UserPrefs.getUserId());
        // 104 is the request code onResponse matches to recognise this reply.
        requestData(104, builder, ModifyInformationBean.class);
    }

    @Override
    public void onResponse(Call call, int code, ResponseBean response) {
        super.onResponse(call, code, response);
        // A null response is ignored and the page stays open.
        if (response == null)return;
        if (code == 104) {
            // When handleError returns false, no toast, result or finish happens.
            if (!handleError(response)) return;
            showToast("修改成功");
            //上一个页面修改姓名
            resultIntent.putExtra("name",newName);
            setResult(resultCode,resultIntent);
            finish();
        }
    }
    //输入框的判断
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            refreshSubmitButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Whitespace-only input counts as empty; for example, "   " trims to length 0 and disables
     * submit.
     */
    private void refreshSubmitButton() {
        if (etUserName.getText().toString().trim().length() > 0) {
            setSubmitEnabled(true);
        } else {
            setSubmitEnabled(false);
        }
    }

    /**
     * Besides toggling the enabled state, swaps the button's drawable and adds or removes the
     * wrapper's shadow background so the two states look different.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            btnSubmitSureName.setEnabled(true);
            btnSubmitSureName.setBackground(getResources().getDrawable(
                    R.drawable.bg_loan));
            llBtn.setBackground(getResources().getDrawable(R.drawable.bg_loan_pic_shadow));
        } else {
            btnSubmitSureName.setEnabled(false);
            btnSubmitSureName.setBackground(getResources()
                    .getDrawable(R.drawable.bg_button_disable));
            llBtn.setBackground(null);
        }
    }
}
