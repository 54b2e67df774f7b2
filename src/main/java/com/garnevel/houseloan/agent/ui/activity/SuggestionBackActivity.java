/*
 * Collects a borrower's intention (age, amount, monthly rate, term, lending timeliness, remark and
 * whether the user is the borrower) for an inquiry code taken from the extras bundle.
 * loanInputWatcher enables submit only when all five numeric fields are non-blank. remarkWatcher
 * keeps the x/100 counter current, and rateInputWatcher reshapes the rate text as it is typed.
 * Submitting rejects a few values, posts the form as sequence 55, and on success opens
 * SuggestionResultActivity with the same inquiry code and finishes.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.SoftKeyboardResizer;
import com.garnevel.houseloan.agent.util.SpecialCharFilter;
import com.garnevel.houseloan.agent.util.UserPrefs;

import okhttp3.Call;

/**
 * 意向信息录入页面
 *
 */
@Deprecated
public class SuggestionBackActivity extends BaseActivity {

    @BindView(R.id.btn_submit)
    TextView btn_submit;
    /**
     * Read once in initData; it is sent with the request and forwarded to the result page.
     */
    private String inquiryCode;
    /**
     * The has* flags are recomputed from all five fields on every text change, so their stored
     * values only matter inside the watcher.
     */
    private boolean hasLoanAmount;
    @BindView(R.id.et_loan_amount)
    EditText et_loan_amount;//金额
    private boolean hasLoanRate;
    @BindView(R.id.et_loan_rate)
    EditText et_loan_rate;//利率
    private boolean hasLoanTerm;
    @BindView(R.id.et_loan_term)
    EditText et_loan_term;//期限
    private boolean hasLoanAgeing;
    @BindView(R.id.et_loan_ageing)
    EditText et_loan_ageing;//时效
    private boolean hasAge;
    @BindView(R.id.et_age)
    EditText et_age;//年龄
    @BindView(R.id.et_remark)
    EditText et_remark;//备注
    @BindView(R.id.tv_remark_num)
    TextView tv_remark_num;//备注字数x/100
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    @BindView(R.id.rb_yes)
    RadioButton rb_yes;//借款人
    @BindView(R.id.rb_no)
    RadioButton rb_no;

    @Override
    public void initView() {
        setContentView(R.layout.activity_suggestion_back);
    }

    @Override
    public void initData() {
        inquiryCode = getExtraBundle().getString("inquiryCode");
    }

    @Override
    public void setListeners() {
        // Binding must run before any bound view is touched below.
        ButterKnife.bind(this);
        topBar.setTitle("意向信息录入");
        topBar.setLineVisible(true);
        SoftKeyboardResizer.attach(this);
        et_age.addTextChangedListener(loanInputWatcher);
        et_loan_amount.addTextChangedListener(loanInputWatcher);
        et_loan_rate.addTextChangedListener(loanInputWatcher);
        et_loan_term.addTextChangedListener(loanInputWatcher);
        et_loan_ageing.addTextChangedListener(loanInputWatcher);
        et_remark.addTextChangedListener(remarkWatcher);
        // The 100-character cap matches the "/100" counter that remarkWatcher shows.
        et_remark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100), new SpecialCharFilter()});
        // The rate field has two watchers: loanInputWatcher runs first, then this one. A setText
        // inside rateInputWatcher re-fires both.
        et_loan_rate.addTextChangedListener(rateInputWatcher);
        // Starts disabled until loanInputWatcher sees all five fields filled.
        btn_submit.setEnabled(false);
    }

    @Override
    public void loadData() {

    }

    @Override
    @OnClick(R.id.btn_submit)
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submitIntentInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void goBack() {
        finish();
    }

    private void submitIntentInfo() {
        // Spaces are stripped from age, amount, timeliness and remark; rate and term are sent as
        // typed.
        String age = et_age.getText().toString().replace(" ", "");
        String loanAmount = et_loan_amount.getText().toString().replace(" ", "");//金额
        String loanRate = et_loan_rate.getText().toString();//利率
        String loanTerm = et_loan_term.getText().toString();//期限
        String loanAgeing = et_loan_ageing.getText().toString().replace(" ", "");//时效
        String remark = et_remark.getText().toString().replace(" ", "");//备注

        // Ages below 18 stop here; for example "17" shows the toast and nothing is sent.
        if (Integer.parseInt(age) < 18) {
            showToast("年龄格式错误，请输入18-99周岁");
            return;
        }
        // Only the exact text "0" is rejected here and in the checks below; "00" or "0.0" pass.
        if ("0".equals(loanAmount)) {
            showToast("请输入正确的期望借款金额");
            return;
        }
        if ("0".equals(loanRate)) {
            showToast("请输入正确的期望月利率");
            return;
        }
        if ("0".equals(loanTerm)) {
            showToast("请输入正确的期望借款期限");
            return;
        }
        if ("0".equals(loanAgeing)) {
            showToast("请输入正确的期望放款时效");
            return;
        }

        // "1" when rb_yes is checked, otherwise "0", including when neither button is checked.
        String isBorrower = "";
        if (rb_yes.isChecked()) {
            isBorrower = "1";
        } else {
            isBorrower = "0";
        }

        RequestBuilder requestBuilder = new RequestBuilder(ApiUrls.informationEntryUrl);
        requestBuilder.addParam("pid", DeviceUtils.getPid(this));
        requestBuilder.addParam("userId", UserPrefs.getUserId());
        requestBuilder.addParam("inquiryCode", inquiryCode);
        requestBuilder.addParam("isBorrower", isBorrower);
        requestBuilder.addParam("borrowerAge", age);
        requestBuilder.addParam("expectLoanAmount", loanAmount);
        requestBuilder.addParam("bearMaxIntRate", loanRate);
        requestBuilder.addParam("loanTerm", loanTerm);
        requestBuilder.addParam("expectLendAgeing", loanAgeing);
        requestBuilder.addParam("telKfRemarks", remark);
        // Sequence 55 ties this request to the case in onResponse; no response bean class is
        // given.
        requestData(55, requestBuilder, null);
    }

    @Override
    public void onResponse(Call call, int sequence, ResponseBean response) {
        super.onResponse(call, sequence, response);
        switch (sequence) {
            case 55:
                // On failure the user stays on the form and sees the server message.
                if (handleError(response)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("inquiryCode", inquiryCode);
                    startActivity(SuggestionResultActivity.class, bundle);
                    finish();
                } else {
                    showToast(response.getMessage());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRetry() {
    }

    /**
     * 金额 年龄 利率 期限  时效 输入监听
     */
    private TextWatcher loanInputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimmed lengths are used, so a field containing only spaces counts as empty.
            hasLoanAmount = et_loan_amount.getText().toString().trim().length() > 0;
            hasLoanRate = et_loan_rate.getText().toString().trim().length() > 0;
            hasLoanTerm = et_loan_term.getText().toString().trim().length() > 0;
            hasLoanAgeing = et_loan_ageing.getText().toString().trim().length() > 0;
            hasAge = et_age.getText().toString().trim().length() > 0;

            if (hasLoanAmount && hasLoanRate && hasLoanTerm && hasLoanAgeing && hasAge) {
                btn_submit.setEnabled(true);
                // The enabled state also adds the shadow background to the button container; the
                // disabled state clears it.
                btn_submit.setBackground(getResources().getDrawable(R.drawable.bg_login_button));
                ll_btn.setBackground(getResources().getDrawable(R.drawable.bg_loan_pic_shadow));
            } else {
                btn_submit.setEnabled(false);
                btn_submit.setBackground(getResources().getDrawable(R.drawable.bg_button_disable));
                ll_btn.setBackground(null);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    };

    /**
     * 备注输入文字监听
     */
    private TextWatcher remarkWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //备注输入文字显示
            tv_remark_num.setText(s.length() + "/100");
        }
    };

    /**
     * 期望月利率输入限制小数点
     */
    private TextWatcher rateInputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //小数点后最多保留两位
            if (s.toString().contains(".")) {
                // Keeps at most two decimals. Example: "1.234" has length 5 and the dot at index
                // 1, so 5-1-1=3 > 2, and it becomes subSequence(0,4) = "1.23".
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    et_loan_rate.setText(s);
                    et_loan_rate.setSelection(s.length());
                }
            }
            // A lone "." becomes "0." with the cursor placed after the dot at index 2.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                et_loan_rate.setText(s);
                et_loan_rate.setSelection(2);
            }

            // A leading zero must be followed by a dot. Example: "05" has '5' at index 1, so the
            // text is cut back to "0".
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    et_loan_rate.setText(s.subSequence(0, 1));
                    et_loan_rate.setSelection(1);
                    return;
                }
            }

            // Without a dot, at most two digits are kept. Example: "123" becomes "12".
            if (s.toString().trim().length() >= 3
                    && !s.toString().contains(".")) {
                et_loan_rate.setText(s.subSequence(0, 2));
                et_loan_rate.setSelection(2);
                return;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
