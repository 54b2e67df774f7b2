/*
 * Gesture unlock screen. Each drawing is compared with the stored gesture_pattern. A match resets
 * the error counter, marks the app unlocked, posts event RESULT_CODE_3012 and closes. A miss
 * decrements gesture_error_num and shows how many tries remain. When the count reaches zero, or
 * the user chooses password login or forgot-gesture, reLogin ends the session and opens a login
 * page that cannot be dismissed.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnevel.houseloan.agent.R;
import com.garnevel.houseloan.agent.common.AppConstants;
import com.garnevel.houseloan.agent.common.BaseActivity;
import com.garnevel.houseloan.agent.common.BaseApplication;
import com.garnevel.houseloan.agent.common.IntentKeys;
import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.network.utils.StringUtils;
import com.garnevel.houseloan.agent.service.Result;
import com.garnevel.houseloan.agent.util.SessionManager;
import com.garnevel.houseloan.agent.util.UserPrefs;
import com.garnevel.houseloan.agent.view.LockPatternView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 手势密码解锁。错误次数记在 gesture_error_num（从 AppConstants.MAX_RETRY_COUNT 起减），用完、
 * 或点“密码登录”“忘记手势密码”，都退出登录并打开登录页。
 */
public class GestureUnlockActivity extends BaseActivity implements LockPatternView.OnPatternListener {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.gesture_lpv)
    LockPatternView gestureLpv;
    @BindView(R.id.tv_pwd_login)
    TextView tvPwdLogin;
    @BindView(R.id.tv_forget_set)
    TextView tvForgetSet;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    //"0"：回到前台时的解锁，返回键不能露出下面的页面
    private String mode;
    /**
     * Shared so onPatternStart can cancel the delayed clear posted after a wrong drawing.
     */
    private final Runnable clearPattern = () -> gestureLpv.clearPattern();

    @Override
    public void initView() {
        setCheckGesture(false);
        setContentWithMode(R.layout.activity_gesture_unlock, PageMode.NO_TOPBAR_DEFAULT_PAGE);
    }

    @Override
    public void initData() {
        mode = getExtraString(IntentKeys.EXTRA_GESTURE_MODE);
    }

    @Override
    public void setListeners() {
        ButterKnife.bind(this);
        gestureLpv.setOnPatternListener(this);
    }

    @Override
    public void loadData() {
        tvName.setText(StringUtils.maskPhone(UserPrefs.getPhone()));
        tvTip.setText("请绘制手势密码");
    }

    @Override
    @OnClick({R.id.tv_pwd_login, R.id.tv_forget_set})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_pwd_login://密码登录
            case R.id.tv_forget_set://忘记手势密码，重新登录后再设置
                reLogin();
                break;
        }
    }

    /**
     * The page has no top bar, so the top-bar back action does nothing. The hardware key goes
     * through onBackPressed.
     */
    @Override
    public void goBack() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onBackPressed() {
        if ("0".equals(mode)) {
            // Sends the whole task to the background instead of finishing, so this lock screen
            // stays on top of the app until it is unlocked.
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPatternStart() {
        gestureLpv.removeCallbacks(clearPattern);
    }

    @Override
    public void onPatternComplete(List<LockPatternView.LockPatternCell> cells) {
        // Compares the full serialized pattern string with the one GestureSetActivity saved.
        if (LockPatternView.patternToString(cells).equals(PrefsHelper.getString("gesture_pattern"))) {
            PrefsHelper.putInt("gesture_error_num", AppConstants.MAX_RETRY_COUNT);
            BaseApplication.gestureUnlocked = true;
            // the home page skipped its adverts and update check while locked (HomeFragment, event 3012)
            EventBus.getDefault().post(new Result(AppConstants.RESULT_CODE_3012));
            finish();
            return;
        }
        // The counter is stored after each miss, so it survives restarts. For example, with 5
        // stored, a miss stores 4 and shows "can still enter 4 times". With 1 stored, a miss
        // stores 0 and forces a re-login.
        int left = PrefsHelper.getInt("gesture_error_num") - 1;
        PrefsHelper.putInt("gesture_error_num", left);
        // <= rather than == also catches a counter that is already 0 or below when this screen
        // opens.
        if (left <= 0) {
            showToast("手势密码错误次数过多，请重新登录");
            reLogin();
            return;
        }
        tvTip.setText("手势密码错误，还可以再输入" + left + "次");
        tvTip.setTextColor(ContextCompat.getColor(this, R.color.color_FF924C));
        gestureLpv.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        gestureLpv.postDelayed(clearPattern, 1000);
    }

    /**
     * 退出登录（同时清除手势密码），打开不能关闭的登录页
     */
    private void reLogin() {
        SessionManager.logout();
        BaseApplication.getInstance().clearSession();
        Bundle bundle = new Bundle();
        // Marks the login page as not closable, so the user cannot back out of it into the app
        // after the session has been cleared.
        bundle.putBoolean(IntentKeys.EXTRA_CAN_CLOSE, false);
        startActivity(LoginActivity.class, bundle);
        finish();
    }
}
