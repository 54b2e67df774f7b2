/*
 * Lets the current user change the account's phone number in three server round trips: request an
 * SMS code, verify the code, then submit the new number. Text and focus listeners keep the clear
 * icons, the get-code link and the submit button in step with the two input fields. Replies arrive
 * in onResponse keyed by request codes 6, 33 and 105, and each successful reply starts the next
 * step. A Timer posts one message per second to countdownHandler, which relabels the get-code link
 * on the main thread until the count reaches zero.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.ModifyInformationBean;
import com.garnevel.houseloan.agent.bean.PostPhoneBean;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.PhoneTextWatcher;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.ApiUrls;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ResetPhoneNumberActivity extends BaseActivity implements View.OnFocusChangeListener {
    /**
     * phoneNumber is written only by the submit click after validation and read later by
     * submitNewPhone.
     */
    private String phoneNumber, smsCode;
    /**
     * 手机号码
     */
    @BindView(R.id.forgetPassWord_uerName)
    EditText forgetPassWord_uerName;
    /**
     * 验证码
     */
    @BindView(R.id.forgetPassWord_code_input)
    EditText forgetPassWord_code_input;
    /**
     * 获取验证码
     */
    @BindView(R.id.forgetPassWord_obtainCode)
    TextView forgetPassWord_obtainCode;
    @BindView(R.id.forgetPassWord_button)
    TextView forgetPassWord_button;


    @BindView(R.id.iv_del_username)
    ImageView iv_del_username;
    @BindView(R.id.iv_del_obtainCode)
    ImageView iv_del_obtainCode;
    /**
     * 是否在倒计时
     */
    private boolean isCountingDown = false;
    /**
     * 倒计时的时间
     */
    private int countdownSeconds = 60;
    private Timer countdownTimer;
    /**
     * Created with no Looper argument during activity construction, so it runs on the main thread;
     * the timer thread reaches the views only through it. arg1 holds the seconds left: a positive
     * value shows, for example, "59s" and detaches the click listener. Zero restores the label and
     * lets refreshObtainCodeButton decide from the current input whether the link is clickable.
     */
    private Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg != null) {
                if (msg.arg1 > 0) {
                    forgetPassWord_obtainCode.setText(msg.arg1 + "s");
                    isCountingDown = true;
                    forgetPassWord_obtainCode.setTextColor(getResources().getColor(R.color.color_A2A2A2));
                    forgetPassWord_obtainCode.setOnClickListener(null);
                } else {
                    forgetPassWord_obtainCode.setText("获取验证码");
                    isCountingDown = false;
                    refreshObtainCodeButton();
                }
            }
            return false;
        }
    });
    /**
     * 是否输入账号
     */
    private boolean hasUserNameText = false;
    /**
     * 是否输入验证码
     */
    private boolean hasCodeText = false;
    /**
     * Both fields share this watcher, so every change recomputes both flags from both fields,
     * whichever one fired.
     */
    private TextWatcher inputTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean hasUserName = forgetPassWord_uerName.getText().toString().trim().length() > 0;
            boolean hasCode = forgetPassWord_code_input.getText().toString().trim().length() > 0;
            hasUserNameText = hasUserName;
            hasCodeText = hasCode;
            refreshObtainCodeButton();
            // This only ever shows the icons; hiding them is left to onFocusChange and the two
            // clear clicks.
            if (hasUserName && isUserNameFocused) {
                iv_del_username.setVisibility(View.VISIBLE);
            }
            if (hasCode && isCodeFocused) {
                iv_del_obtainCode.setVisibility(View.VISIBLE);
            }
            //如果输入账号和验证码不为空正常设置背景
            if (hasUserName && hasCode) {
                forgetPassWord_button.setEnabled(true);
                forgetPassWord_button.setBackground(getResources().getDrawable(R.drawable.bg_login_button));
            } else {
                //如果输入账号或验证码为空重置背景
                forgetPassWord_button.setBackground(getResources().getDrawable(R.drawable.bg_button_disable));
                forgetPassWord_button.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * 输入用户名是否获取到焦点
     */
    private boolean isUserNameFocused = false;
    /**
     * 验证码是否获取到焦点
     */
    private boolean isCodeFocused = false;

    @Override
    public void initView() {
        setContentView(R.layout.activity_set_withdraw_password);

    }

    @Override
    public void setListeners() {
        // Binding fills the @BindView fields that every line below dereferences, so it must stay
        // first.
        ButterKnife.bind(this);
        topBar.setTitle("更改手机号");
        topBar.setLineVisible(true);
        // Every read of this field in the class removes spaces before checking the 11-digit
        // length.
        forgetPassWord_uerName.addTextChangedListener(new PhoneTextWatcher(forgetPassWord_uerName));
        forgetPassWord_uerName.addTextChangedListener(inputTextWatcher);
        forgetPassWord_code_input.addTextChangedListener(inputTextWatcher);
        forgetPassWord_uerName.setOnFocusChangeListener(this);
        forgetPassWord_code_input.setOnFocusChangeListener(this);
        // Removes the click listener set at bind time, so the link does nothing until
        // refreshObtainCodeButton attaches one.
        forgetPassWord_obtainCode.setOnClickListener(null);

    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {

    }

    @Override
    @OnClick({R.id.forgetPassWord_obtainCode, R.id.forgetPassWord_button, R.id.iv_del_username, R.id.iv_del_obtainCode})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.forgetPassWord_obtainCode:
                obtainSmsCode();
                break;
            case R.id.forgetPassWord_button:
                // Spaces are stripped before the length check. This stripped value is kept in
                // phoneNumber, and submitNewPhone later submits it even if the field is edited
                // in the meantime.
                phoneNumber = forgetPassWord_uerName.getText().toString().replace(" ", "");
                smsCode = forgetPassWord_code_input.getText().toString();
                // Checks run in order and stop at the first failure. For example, "138 0013 8000"
                // becomes "13800138000", which is 11 characters long and starts with "1", so it
                // passes. "23800138000" fails on the third check. The code is trimmed only for the
                // emptiness test; the untrimmed text is what gets sent.
                if (phoneNumber == null || phoneNumber.trim().length() == 0) {
                    showToast("请输入手机号码");
                    return;
                }
                if (phoneNumber.trim().length() != 11) {
                    showToast("请输入11位数字手机号码");
                    return;
                }
                if (!phoneNumber.substring(0, 1).equals("1")){
                    showToast("手机号码不正确");
                    return;
                }
                if (smsCode == null || smsCode.trim().length() <= 0) {
                    showToast("请输入验证码");
                    return;
                }
                verifyAndResetPhone(phoneNumber, smsCode);
                break;
            case R.id.iv_del_username:
                // setText fires inputTextWatcher, which disables the submit button and
                // re-evaluates the get-code link.
                forgetPassWord_uerName.setText("");
                iv_del_username.setVisibility(View.GONE);
                break;
            case R.id.iv_del_obtainCode:
                forgetPassWord_code_input.setText("");
                iv_del_obtainCode.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void onRetry() {

    }

    /**
     * 处理点击获取验证码
     */
    private void obtainSmsCode() {
        // Runs the same three checks as the submit path, but a wrong length shows the generic
        // message instead of the 11-digit hint.
        String phone = forgetPassWord_uerName.getText().toString().replace(" ", "");
        if (phone == null || phone.trim().length() == 0) {
            showToast("请输入手机号码");
            return;
        }
        if (phone.trim().length() != 11) {
            showToast("手机号码不正确");
            return;
        }
        if (!phone.substring(0, 1).equals("1")) {
            showToast("手机号码不正确");
            return;
        }
        sendSmsCode(phone);
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsCode(String phone) {
        RequestBuilder builder = new RequestBuilder(ApiUrls.smsCodeUrl);
        builder.addParam("phone", phone);
        builder.addParam("codeType", "G");
        builder.addParam("pid", DeviceUtils.getPid(this));
        // Request code 6 routes the reply to the countdown branch in onResponse.
        requestData(6, builder, null);
    }

    /**
     * 验证短信验证码是否正确
     */
    private void verifyAndResetPhone(String phone, String smsCode) {
        // On success, request code 33 leads to submitNewPhone. That method submits the phoneNumber
        // field, which equals the phone argument here because both come from the same click.
        RequestBuilder builder = new RequestBuilder(ApiUrls.checkSmsCodeUrl);
        builder.addParam("pid", DeviceUtils.getPid(this));
        builder.addParam("phone", phone);
        builder.addParam("codeType", "G");
        builder.addParam("smCode", smsCode);
        requestData(33, builder, null);
    }

    @Override
    public void onResponse(Call call, int requestCode, ResponseBean responseBean) {
        super.onResponse(call, requestCode, responseBean);
        // Each branch moves on only when handleError returns true, so a failed step ends the chain
        // without starting the next request.
        if (responseBean != null) {
            switch (requestCode) {
                //短信验证码
                case 6:
                    if (handleError(responseBean)) {
                        // The countdown starts only after the server accepts the send, so a failed
                        // send leaves the link clickable for a retry.
                        startCountdown();
                    }
                    break;
                case 33:
                    //短信验证码验证成功
                    if (handleError(responseBean)) {
                        submitNewPhone();
                    }
                    break;
                //修改手机号
                case 105:
                    if (handleError(responseBean)) {
                        ModifyInformationBean informationBean = (ModifyInformationBean) responseBean.getData();
                        // The screen closes only when retMsg equals this exact text; any other
                        // message leaves it open with no toast. The value posted is the field text
                        // trimmed at the ends, while loginName was sent with all spaces removed.
                        // Posting it sticky delivers it to subscribers that register later.
                        if ("修改成功".equals(informationBean.getRetMsg())) {
                            showToast(informationBean.getRetMsg());
                            String phone = forgetPassWord_uerName.getText().toString().trim();
                            EventBus.getDefault().postSticky(new PostPhoneBean(phone));
                            finish();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 提交修改手机号
     */
    private void submitNewPhone() {
        RequestBuilder builder = new RequestBuilder(ApiUrls.updateBrokerInfoUrl);
        builder.addParam("loginName", phoneNumber);
        builder.addParam("paramType", "3");
        builder.addParam("pid", DeviceUtils.getPid(this));
        builder.addParam("userId", UserPrefs.getUserId());
        requestData(105, builder, ModifyInformationBean.class);
    }

    /**
     * 开始倒计时
     *
     * @return 是否开始倒计时
     */
    private boolean startCountdown() {
        // The field lets onDestroy cancel the Timer, and the final local lets the task cancel its
        // own Timer.
        final Timer timer = countdownTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;// 自已定义一个数值表示what的值,这样接收的时候就知道是谁了
                // Trace: the first tick fires at once and sends 60, then the counter drops to 59,
                // and so on. The tick that sends 0 restores the label; the counter then drops to
                // -1, is reset to 60 and the timer stops. That makes 61 messages over about 60
                // seconds.
                message.arg1 = countdownSeconds;
                countdownHandler.sendMessage(message);
                if (countdownSeconds >= 0)
                    countdownSeconds--;
                if (countdownSeconds == -1) {
                    countdownSeconds = 60;
                    timer.cancel();
                }
            }
        };
        timer.schedule(task, 0, 1000);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countdownTimer is null if no code was ever requested. Clearing the handler's queue stops
        // ticks that are already posted from touching views after destruction.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request 4002 is passed back unchanged to this activity's caller, and
        // then this activity closes.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4002) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * 重置获取验证按钮的颜色和可点击状态
     */
    private void refreshObtainCodeButton() {
        // Only length and countdown state are checked here; the leading "1" is checked on click.
        // For example, "138 0013 8000" with no countdown running becomes blue and clickable, while
        // ten digits, or any countdown in progress, gives grey with no listener.
        if (forgetPassWord_uerName.getText().toString().replace(" ", "").length() == 11 && !isCountingDown) {
            //设置为可点击样式
            forgetPassWord_obtainCode.setTextColor(getResources().getColor(R.color.color_3889FF));
            forgetPassWord_obtainCode.setOnClickListener(this);
        } else {
            //设置为不可点击样式
            forgetPassWord_obtainCode.setTextColor(getResources().getColor(R.color.color_A2A2A2));
            forgetPassWord_obtainCode.setOnClickListener(null);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // A field's clear icon is visible only while that field has focus and holds text; the text
        // flags come from inputTextWatcher.
        switch (view.getId()) {
            case R.id.forgetPassWord_uerName:
                isUserNameFocused = hasFocus;
                if (hasFocus && hasUserNameText) {
                    iv_del_username.setVisibility(View.VISIBLE);
                } else {
                    iv_del_username.setVisibility(View.GONE);
                }
                break;
            case R.id.forgetPassWord_code_input:
                isCodeFocused = hasFocus;
                if (hasFocus && hasCodeText) {
                    iv_del_obtainCode.setVisibility(View.VISIBLE);
                } else {
                    iv_del_obtainCode.setVisibility(View.GONE);
                }
                break;
        }
    }
}
