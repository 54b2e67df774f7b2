/*
 * Lets a user sign in with a phone number and an SMS code. Text and focus callbacks keep flags for
 * whether each field is filled and focused, and from them enable the login button, the send-code
 * button and the two clear icons. Sending a code and logging in both validate the number, then
 * post a request whose reply comes back to onResponse under code 6 or 103. A successful send
 * starts a Timer that ticks once a second into a Handler, which counts the send button down from
 * 60 and then unlocks it. The final tick and view destruction reset the count to 60, and a
 * successful login also stops the timer.
 */
package com.garnevel.houseloan.agent.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.garnevel.houseloan.agent.service.Result;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.garnevel.houseloan.agent.util.PhoneTextWatcher;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.ui.activity.ForgetPasswordActivity;
import com.garnevel.houseloan.agent.ui.activity.GestureSetActivity;
import com.garnevel.houseloan.agent.ui.activity.RegistActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 验证码登录界面
 * <p>
 * Verification-code login screen. The send and login buttons are enabled from the input state,
 * the number must be 11 digits starting with "1", and resending is locked by a 60 s countdown.
 */
public class VerificaCodeLoginFragment extends BaseFragment implements View.OnFocusChangeListener {
    Unbinder unbinder;

    @BindView(R.id.et_login_name)
    EditText et_login_phone;//输入手机号
    @BindView(R.id.iv_del_phone)
    ImageView iv_del_phone;//手机号清除按钮
    @BindView(R.id.tv_verifica_code)
    TextView tv_verifica_code;//获取验证码按钮
    @BindView(R.id.iv_del_code)
    ImageView iv_del_code;//验证码清除按钮
    @BindView(R.id.et_verifica_code)
    EditText et_verifica_code;//输入验证码
    @BindView(R.id.btn_login)
    TextView btn_login;//登录按钮
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;

    /**
     * The countdown message code.
     */
    private static final int COUNTDOWN_WHAT = 1;
    /**
     * True while the countdown shows seconds; updateSendButton keeps the send button disabled
     * while it is set, whatever the number's length.
     */
    private boolean countingDown = false;//倒计时中
    /**
     * Number used to prefill the phone field; when it is empty, setupInputs loads the last
     * logged-in account from preferences and keeps it here.
     */
    private String phone;
    /**
     * Focus flags are set by onFocusChange and filled flags by the text watcher; each clear icon
     * shows only when its field is both filled and focused, and both callbacks check that pair.
     */
    private boolean phoneFocused = false;//手机号聚焦
    private boolean codeFocused = false;//验证码聚焦
    private boolean phoneFilled = false;//填充手机号
    private boolean codeFilled = false;//填充验证码
    private Timer timer;
    /**
     * Stays 60 until the first tick and returns to 60 after the last, and onClickEvent only sends
     * a code while it is 60.
     */
    private int secondsLeft = 60;//发送时间间隔

    /**
     * Timer ticks run on the Timer's own thread, so they are posted here and handled on the thread
     * this Handler was created on, where the text view can be changed.
     */
    private Handler handler = new Handler(new Handler.Callback() {//获取验证码，倒计时handler
        @Override
        public boolean handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case COUNTDOWN_WHAT:
                        // Example: arg1 45 shows "45s" in grey with the button disabled; arg1 0 is
                        // the last tick, which restores the resend text and lets updateSendButton
                        // decide from the phone length whether to enable the button again.
                        if (msg.arg1 > 0) {
                            tv_verifica_code.setText(msg.arg1 + "s");
                            countingDown = true;
                            tv_verifica_code.setTextColor(getResources().getColor(R.color.color_A2A2A2));
                            tv_verifica_code.setEnabled(false);
                        } else {
                            tv_verifica_code.setText("重新获取验证码");
                            countingDown = false;
                            updateSendButton();
                        }
                        break;

                }
            }
            return false;
        }
    });


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verificacode_login, container, false);
        // Binding must come first, because setupInputs uses the bound fields.
        bindViews(view);
        setupInputs();
        return view;
    }

    private void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    private void setupInputs() {
        //设置空格号机制
        et_login_phone.addTextChangedListener(new PhoneTextWatcher(et_login_phone));
        // One watcher serves both fields and rereads both each time; attaching it before the
        // prefill below means setting the saved number already updates the buttons and icons.
        et_login_phone.addTextChangedListener(textWatcher);
        et_login_phone.setOnFocusChangeListener(this);
        et_verifica_code.addTextChangedListener(textWatcher);
        et_verifica_code.setOnFocusChangeListener(this);
        tv_verifica_code.setOnClickListener(this);
        if (!TextUtils.isEmpty(phone)) {
            et_login_phone.setText(phone);
        } else {
            phone = PrefsHelper.getString("last_account");
            et_login_phone.setText(phone);
        }
    }

    @OnClick({R.id.iv_del_phone, R.id.tv_verifica_code, R.id.iv_del_code, R.id.btn_login, R.id.login_sign, R.id.login_forgetPassword})
    @Override
    public void onClickEvent(View view) {
        // The binding routes clicks on these six views here, and each case is picked by view id.
        switch (view.getId()) {
            case R.id.iv_del_phone://清空手机号输入框
                et_login_phone.setText("");
                break;
            case R.id.tv_verifica_code://验证码发送
                // A click during the countdown does nothing, because secondsLeft stays below 60
                // until the last tick resets it.
                if (secondsLeft == 60) {    //如果计时为60s
                    requestVerificationCode();
                }
                break;
            case R.id.iv_del_code://清空验证码输入框
                et_verifica_code.setText("");
                break;
            case R.id.btn_login://登录
                submitLogin();
                break;
            case R.id.login_sign://注册
                // Registration replaces this screen by finishing the hosting activity, while the
                // forgot-password case below leaves it open.
                startActivity(RegistActivity.class);
                getActivity().finish();
                break;
            case R.id.login_forgetPassword://忘记密码
                startActivity(ForgetPasswordActivity.class);
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Trimming means a field holding only spaces counts as empty, so the login button
            // stays disabled.
            phoneFilled = et_login_phone.getText().toString().trim().length() > 0;
            codeFilled = et_verifica_code.getText().toString().trim().length() > 0;
            updateSendButton();
            // Only a non-blank pair enables login here; the length and first-digit checks wait
            // until submitLogin runs.
            if (phoneFilled && codeFilled) {
                btn_login.setEnabled(true);
                btn_login.setBackground(getResources().getDrawable(R.drawable.bg_login_button));
                ll_btn.setBackground(getResources().getDrawable(R.drawable.bg_loan_pic_shadow));
            } else {
                btn_login.setBackground(getResources().getDrawable(R.drawable.bg_button_disable));
                btn_login.setEnabled(false);
                ll_btn.setBackground(null);

            }


            if (phoneFilled && phoneFocused) {
                iv_del_phone.setVisibility(View.VISIBLE);
            } else {
                iv_del_phone.setVisibility(View.GONE);
            }
            if (codeFilled && codeFocused) {
                iv_del_code.setVisibility(View.VISIBLE);
            } else {
                iv_del_code.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void updateSendButton() {
        // Spaces are removed before counting, so a number shown with formatting spaces such as
        // "138 0000 0000" still counts as 11 digits; the first digit is not checked here.
        if (et_login_phone.getText().toString().replace(" ", "").length() == 11
                && !countingDown) {
            tv_verifica_code.setTextColor(getResources().getColor(R.color.color_3889FF));
            tv_verifica_code.setEnabled(true);
        } else {
            tv_verifica_code.setTextColor(getResources().getColor(R.color.color_A2A2A2));
            tv_verifica_code.setEnabled(false);
        }
    }

    //请求发送验证码
    private void requestVerificationCode() {
        // Checks run in order: blank number, length other than 11, first digit other than 1; the
        // first that fails shows a toast and no request is sent.
        String phone = et_login_phone.getText().toString().replace(" ", "");
        if (phone == null || phone.trim().length() == 0) {
            showToast("请输入手机号码");
        } else {
            if (phone.trim().length() != 11) {
                showToast("手机号码不正确");
            } else {
                String firstDigit = phone.substring(0, 1);
                if (!firstDigit.equals("1")) {
                    showToast("手机号码不正确");
                } else {
                    sendSmsCode(phone);
                }
            }
        }
    }

    //请求发送验证码
    private void sendSmsCode(String phone) {
        // Message code 6 tags the request so its reply reaches the code-send case in onResponse;
        // no result class is given, so no data is parsed.
        RequestBuilder request = new RequestBuilder(ApiUrls.smsCodeUrl);
        request.addParam("phone", phone);
        request.addParam("codeType", "E");
        request.addParam("pid", DeviceUtils.getPid(getActivity()));
        sendRequest(6, request, null);
    }

    private void loginWithCode(String phoneNum, String code) {
        RequestBuilder request = new RequestBuilder(ApiUrls.phoneSmsLoginInUrl);
        request.addParam("pid", DeviceUtils.getPid(getActivity()));//设备
        request.addParam("phone", phoneNum);//手机号
        request.addParam("smCode", code);//验证码
        request.addParam("codeType", "E");//类型
        // Code 103 routes the reply to the login case of onResponse, with its data parsed as
        // UserBean.
        sendRequest(103, request, UserBean.class);
    }

    private void submitLogin() {
        // Example: "138 0000 000" strips to 10 digits and fails the length check; only an 11-digit
        // number starting with 1 plus a 6-character code reaches loginWithCode.
        String phone = et_login_phone.getText().toString().replace(" ", "");
        String code = et_verifica_code.getText().toString().trim();
        if (phone == null || phone.length() == 0) {
            showToast("请输入手机号");
        } else {
            if (phone.length() != 11) {
                showToast("手机号码不正确");
            } else {
                String firstDigit = phone.substring(0, 1);
                if (!firstDigit.equals("1")) {
                    showToast("手机号码不正确");
                } else {
                    if (code == null || code.length() == 0) {
                        showToast("请输入验证码");
                    } else {
                        if (code.length() != 6) {
                            showToast("请输入6位验证码");
                        } else {
                            loginWithCode(phone, code);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Mirrors the icon rule of the text watcher but is driven by focus, so losing focus always
        // hides that field's icon.
        switch (v.getId()) {
            case R.id.et_login_name://输入手机号聚焦
                phoneFocused = hasFocus;
                if (hasFocus && phoneFilled) {
                    iv_del_phone.setVisibility(View.VISIBLE);
                } else {
                    iv_del_phone.setVisibility(View.GONE);
                }
                break;
            case R.id.et_verifica_code://验证码聚焦
                codeFocused = hasFocus;
                if (hasFocus && codeFilled) {
                    iv_del_code.setVisibility(View.VISIBLE);
                } else {
                    iv_del_code.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onResponse(Call call, int messageType, ResponseBean responseBean) {
        super.onResponse(call, messageType, responseBean);
        if (responseBean != null) {
            switch (messageType) {
                case 6://请求发送验证码
                    // The countdown starts only when the send reply passes handleError; a failed
                    // send leaves the button free to try again.
                    if (handleError(responseBean)) {
                        showToast(responseBean.getMessage());
                        startCountdown();
                    }
                    break;
                case 103://登录
                    if (handleError(responseBean)) {
                        UserBean userBean = (UserBean) responseBean.getData();
                        SessionManager.saveUser(userBean);
                        SessionManager.clearGestureSettings();
                        // The field text is saved as shown, spaces included, and setupInputs puts
                        // it back into the phone field on a later visit.
                        PrefsHelper.putString("last_account", et_login_phone.getText().toString()); //记录最后一次登录手机号

                        // Sets the push alias to the logged-in user's id, with 3010 as the call's
                        // sequence number.
                        JPushInterface.setAlias(getActivity(), 3010, userBean.getUserId());
                        Bundle bundle = new Bundle();
                        bundle.putString(IntentKeys.GESTURE_TYPE, "0");
                        startActivity(GestureSetActivity.class, bundle);
                        EventBus.getDefault().post(new Result(AppConstants.RESULT_CODE_3003));
                        EventBus.getDefault().post(new Result(AppConstants.RESULT_CODE_3004));
                        // Stopping the timer and dropping queued ticks keeps a pending countdown
                        // message from touching the send button after the activity finishes.
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = null;
                        handler.removeMessages(COUNTDOWN_WHAT);
                        getActivity().finish();
                    }
                    break;
            }
        }
    }

    /**
     * 获取验证码倒计时
     */
    private void startCountdown() {
        if (timer == null) {
            timer = new Timer();
        } else {
            // A cancelled Timer takes no more tasks, so a restarted countdown needs a new one.
            timer.cancel();
            timer = new Timer();
        }
        // The first tick runs at once, then one every 1000 ms: messages carry 60, 59 and so on
        // down to 0, which is 61 in all; after sending 0 the count becomes -1, is reset to 60 and
        // the timer is cancelled, so the next send is allowed.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = COUNTDOWN_WHAT;
                // Each tick builds a new Message carrying the current count in arg1, read before
                // the decrement below.
                msg.arg1 = secondsLeft;
                handler.sendMessage(msg);
                if (secondsLeft >= 0) {
                    secondsLeft--;
                }
                if (secondsLeft == -1) {
                    secondsLeft = 60;
                    timer.cancel();
                    timer = null;
                }
            }
        }, 0, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the timer thread would keep posting ticks that update the send button of a
        // view that no longer exists.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        handler.removeMessages(COUNTDOWN_WHAT);
        // The stopped countdown no longer holds the send button, so a new view can send again.
        secondsLeft = 60;
        countingDown = false;
    }
}
