/*
 * Settings screen that sends each tap to the password, gesture or sign-out flows. Gesture state
 * lives in the "gesture_is_open" preference. onResume copies that preference into the switch and
 * the reset-gesture row. The overlay view btn_gestureTV either clears the gesture directly or
 * opens GestureSetActivity to create one. The withdrawal-password row first asks the server, as
 * request 39, whether a password exists, and onResponse picks the revise or set screen from the
 * answer. Signing out clears the stored session and posts a result code over EventBus before
 * closing.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.bean.WhetherSetPaymentPasswordBean;
import com.garnevel.houseloan.agent.common.AppConstants;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.common.BaseApplication;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.network.ApiUrls;
import com.garnevel.houseloan.agent.network.RequestBuilder;
import com.garnevel.houseloan.agent.network.ResponseBean;
import com.garnevel.houseloan.agent.service.Result;
import com.garnevel.houseloan.agent.util.ConfirmDialog;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.view.SwitchButton;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

/**
 * 设置：修改登录密码、手势密码开关与修改、提现密码（未设置时先设置）、退出登录。
 * 手势开关上盖着 btn_gestureTV，开关只显示状态：打开要先画好手势，关闭则清除手势密码。
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_reset_login)
    TextView tvResetLogin;
    @BindView(R.id.btn_gesture)
    SwitchButton btnGesture;
    @BindView(R.id.tv_reset_gesture)
    TextView tvResetGesture;
    @BindView(R.id.tv_revise_withdraw)
    TextView tv_revise_withdraw;
    @BindView(R.id.tv_reset_withdraw)
    TextView tv_reset_withdraw;
    @BindView(R.id.btn_sign_out)
    Button btnSignOut;
    @BindView(R.id.btn_gestureTV)
    TextView btn_gestureTV;

    @Override
    public void initView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListeners() {
        // Views are bound here, after initView has set the layout, so the bound fields are null
        // until this call.
        ButterKnife.bind(this);
        topBar.setTitle("设置");
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从设置手势页回来时刷新开关
        boolean gestureOpen = PrefsHelper.getBoolean("gesture_is_open");
        btnGesture.setChecked(gestureOpen);
        tvResetGesture.setVisibility(gestureOpen ? View.VISIBLE : View.GONE);
    }

    @Override
    @OnClick({R.id.tv_reset_login, R.id.tv_reset_gesture, R.id.tv_revise_withdraw, R.id.tv_reset_withdraw,
            R.id.btn_sign_out, R.id.btn_gestureTV})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_login://修改登录密码
                startActivity(ResetPasswordActivity.class);
                break;
            case R.id.btn_gestureTV://手势密码开关
                // The toggle decides from the stored flag, not from the switch. When the flag is
                // on, it clears the gesture and updates the UI at once. When it is off, the switch
                // stays unchecked until onResume finds the flag set by the gesture page.
                if (PrefsHelper.getBoolean("gesture_is_open")) {
                    SessionManager.clearGestureSettings();
                    btnGesture.setChecked(false);
                    tvResetGesture.setVisibility(View.GONE);
                    showToast("手势密码已关闭");
                } else {
                    openGestureSet();
                }
                break;
            case R.id.tv_reset_gesture://修改手势密码
                openGestureSet();
                break;
            case R.id.tv_revise_withdraw://修改提现密码，先查是否设置过
                // Request 39 only carries pid and userId. The navigation happens later in
                // onResponse, not here.
                RequestBuilder request = new RequestBuilder(ApiUrls.whetherSetUpPaymentPasswordUrl);
                request.addParam("pid", DeviceUtils.getPid(this));
                request.addParam("userId", UserPrefs.getUserId());
                requestData(39, request, WhetherSetPaymentPasswordBean.class);
                break;
            case R.id.tv_reset_withdraw://忘记提现密码
                startActivity(SetWithdrawPasswordActivity.class);
                break;
            case R.id.btn_sign_out://退出登录
                // The dialog is final so both lambdas can dismiss it. Only the positive button
                // goes on to signOut.
                final ConfirmDialog dialog = ConfirmDialog.create(this);
                dialog.setMessage("确定退出登录吗？")
                        .setNegativeButton("取消", v -> dialog.dismissDialog())
                        .setPositiveButton("退出", v -> {
                            dialog.dismissDialog();
                            signOut();
                        })
                        .showDialog();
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

    @Override
    public void onResponse(Call call, int requestCode, ResponseBean response) {
        super.onResponse(call, requestCode, response);
        // When handleError returns false, nothing navigates. An isPayPass of "1" opens the revise
        // screen. A null bean or any other value, e.g. "0", sends the user to set a password
        // first.
        if (requestCode == 39 && handleError(response)) {
            WhetherSetPaymentPasswordBean bean = (WhetherSetPaymentPasswordBean) response.getData();
            if (bean != null && "1".equals(bean.getIsPayPass())) {
                startActivity(ReviseWithdrawPasswordActivity.class);
            } else {
                showToast("您还未设置提现密码，请先设置");
                startActivity(SetWithdrawPasswordActivity.class);
            }
        }
    }

    private void openGestureSet() {
        Bundle bundle = new Bundle();
        // Both first-time setup and changing the gesture open GestureSetActivity with the same
        // GESTURE_TYPE "1".
        bundle.putString(IntentKeys.GESTURE_TYPE, "1");
        startActivity(GestureSetActivity.class, bundle);
    }

    /**
     * 清除登录信息，首页刷新消息状态，回到未登录的“我的”
     */
    private void signOut() {
        // Clearing runs before the post, so a subscriber that reads session data while handling
        // RESULT_CODE_3003 finds it already cleared.
        SessionManager.logout();
        BaseApplication.getInstance().clearSession();
        EventBus.getDefault().post(new Result(AppConstants.RESULT_CODE_3003));
        finish();
    }
}
