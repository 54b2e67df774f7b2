/*
 * Shared base for form screens: it shows clear icons on text fields, validates phone numbers,
 * sends an SMS code request under request code 6 and then runs a 60-second countdown on the
 * caller's button. Subclasses supply refreshButtons, which runs on every watched text change and
 * when the countdown starts and ends. A non-null countDownTimer marks a running countdown, which
 * subclasses read to block repeat requests. Subclasses overriding onResponse call super so request
 * code 6 is handled here.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.util.DeviceUtils;

import okhttp3.Call;

/**
 * 输入表单页面的共用部分：输入框清除按钮、按钮状态刷新、手机号校验、短信验证码（请求码 6，60秒倒计时）。
 */
public abstract class InputFormActivity extends BaseActivity {
    //倒计时中不为null
    CountDownTimer countDownTimer;
    //倒计时显示在这个"获取验证码"按钮上
    private TextView obtainCodeView;

    /**
     * 输入内容或倒计时变化时刷新按钮状态
     */
    abstract void refreshButtons();

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void onRetry() {
    }

    /**
     * 有内容且获得焦点时显示清除按钮，内容变化时刷新按钮状态
     */
    void watchInput(final EditText editText, final ImageView delView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon needs both text and focus; the focus listener below covers the
                // case where focus moves but the text does not change.
                delView.setVisibility(s.length() > 0 && editText.hasFocus() ? View.VISIBLE : View.GONE);
                // Also runs when a field is cleared with setText(""), so the buttons follow
                // clear-icon taps too.
                refreshButtons();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnFocusChangeListener((v, hasFocus) ->
                delView.setVisibility(hasFocus && editText.length() > 0 ? View.VISIBLE : View.GONE));
    }

    boolean checkPhone(String phone) {
        if (phone.length() == 0) {
            showToast("请输入手机号码");
            return false;
        }
        // Only length and first character are checked: an 11-character string starting with 1
        // passes, while 10 characters or a leading 2 fails with this toast.
        if (phone.length() != 11 || !phone.startsWith("1")) {
            showToast("手机号码不正确");
            return false;
        }
        return true;
    }

    /**
     * 请求短信验证码，发送成功后 obtainCode 开始倒计时
     */
    void requestSmsCode(TextView obtainCode, String phone, String codeType) {
        // Kept in a field because the countdown callbacks run later and must know which view to
        // update.
        obtainCodeView = obtainCode;
        RequestBuilder builder = new RequestBuilder(ApiUrls.smsCodeUrl);
        builder.addParam("phone", phone);
        builder.addParam("codeType", codeType);
        builder.addParam("pid", DeviceUtils.getPid(this));
        // The result comes back through onResponse with request code 6.
        requestData(6, builder, null);
    }

    @Override
    public void onResponse(Call call, int requestCode, ResponseBean response) {
        super.onResponse(call, requestCode, response);
        // The countdown starts only when handleError returns true for this response; otherwise the
        // button stays usable.
        if (requestCode == 6 && handleError(response)) {//验证码已发送
            if (!TextUtils.isEmpty(response.getMessage())) {
                showToast(response.getMessage());
            }
            startCountdown();
        }
    }

    private void startCountdown() {
        // 60000 ms in total with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding rather than integer division keeps the label on whole seconds when
                // ticks arrive a little late: 58997 ms becomes 59.0 and shows "59s", where
                // division would show 58.
                obtainCodeView.setText(Math.round(millisUntilFinished / 1000.0) + "s");
            }

            @Override
            public void onFinish() {
                // Cleared before refreshButtons so the subclass sees the countdown as over and can
                // allow a new request.
                countDownTimer = null;
                obtainCodeView.setText("获取验证码");
                refreshButtons();
            }
        }.start();
        // Runs after the assignment above, so refreshButtons already sees a non-null timer and
        // greys out the code button.
        refreshButtons();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing to views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
