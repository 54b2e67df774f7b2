/*
 * Screen for setting a gesture pattern. It is a two-state flow driven by firstPattern: the first
 * valid drawing is stored and shown on the indicator, and a second matching drawing saves it.
 * Saving writes the pattern, turns the gesture lock on, resets the error counter to
 * AppConstants.MAX_RETRY_COUNT and marks the app unlocked. Patterns shorter than 4 cells, or a
 * second drawing that differs, show an error tint, and the view clears itself after 1 second.
 */
package com.garnevel.houseloan.agent.ui.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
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
import com.garnevel.houseloan.agent.view.LockIndicator;
import com.garnevel.houseloan.agent.view.LockPatternView;

import java.util.List;

/**
 * 设置手势密码：绘制两次相同的图案（至少4个点）后保存并开启手势密码。
 * GESTURE_TYPE "0" 为登录后进入（可返回跳过），其它为从设置页进入。
 */
public class GestureSetActivity extends BaseActivity implements LockPatternView.OnPatternListener {
    @BindView(R.id.gesture_li)
    LockIndicator gestureLi;
    @BindView(R.id.gesture_tv)
    TextView gestureTv;
    @BindView(R.id.gesture_lpv)
    LockPatternView gestureLpv;
    @BindView(R.id.tv_reset_gesture)
    TextView tvResetGesture;
    @BindView(R.id.tv_gesture_tip)
    TextView tvGestureTip;

    //第一次绘制的图案，为 null 时等待第一次绘制
    private String firstPattern;
    /**
     * One shared instance, so onPatternStart can cancel exactly the delayed clear that showWrong
     * posted.
     */
    private final Runnable clearPattern = () -> gestureLpv.clearPattern();

    @Override
    public void initView() {
        // 本页不需要再验证手势密码
        setCheckGesture(false);
        setContentView(R.layout.activity_gesture_set);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListeners() {
        ButterKnife.bind(this);
        topBar.setTitle("设置手势密码");
        gestureLpv.setOnPatternListener(this);
    }

    @Override
    public void loadData() {
        tvGestureTip.setText("0".equals(getExtraString(IntentKeys.GESTURE_TYPE))
                ? "设置手势密码，保护账户安全，返回可跳过" : "请设置新的手势密码");
        // Clears any first drawing each time data loads, so the flow always starts at the first
        // drawing.
        resetFirstPattern();
    }

    @Override
    @OnClick(R.id.tv_reset_gesture)
    public void onClickEvent(View view) {
        if (view.getId() == R.id.tv_reset_gesture) {//重新绘制
            resetFirstPattern();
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
    public void onPatternStart() {
        // Cancels a pending clear from the last error so it cannot wipe out the pattern the user
        // has just started.
        gestureLpv.removeCallbacks(clearPattern);
    }

    @Override
    public void onPatternComplete(List<LockPatternView.LockPatternCell> cells) {
        String pattern = LockPatternView.patternToString(cells);
        // Checked before any comparison, so a 3-cell drawing never becomes firstPattern and never
        // counts as a confirmation.
        if (cells.size() < 4) {
            showWrong("至少连接4个点，请重新绘制");
        } else if (firstPattern == null) {
            // The view is cleared right away with no error delay, ready for the confirming
            // drawing.
            firstPattern = pattern;
            gestureLi.setPath(cells);
            showTip("请再次绘制解锁图案");
            tvResetGesture.setVisibility(View.VISIBLE);
            gestureLpv.clearPattern();
        } else if (firstPattern.equals(pattern)) {
            // The error counter starts full so the next unlock screen allows the full number of
            // attempts, and gestureUnlocked keeps the app from asking for the pattern it just got.
            PrefsHelper.putString("gesture_pattern", pattern);
            PrefsHelper.putBoolean("gesture_is_open", true);
            PrefsHelper.putInt("gesture_error_num", AppConstants.MAX_RETRY_COUNT);
            BaseApplication.gestureUnlocked = true;
            showToast("手势密码设置成功");
            finish();
        } else {
            // firstPattern is kept, so the next drawing is compared with it again. Only
            // tv_reset_gesture starts over.
            showWrong("与上次绘制不一致，请重新绘制");
        }
    }

    private void resetFirstPattern() {
        firstPattern = null;
        gestureLi.setPath(null);
        showTip("请绘制解锁图案");
        tvResetGesture.setVisibility(View.GONE);
        gestureLpv.clearPattern();
    }

    private void showTip(String tip) {
        gestureTv.setText(tip);
        gestureTv.setTextColor(ContextCompat.getColor(this, R.color.color_3F3F3F));
    }

    private void showWrong(String tip) {
        gestureTv.setText(tip);
        gestureTv.setTextColor(ContextCompat.getColor(this, R.color.color_FF924C));
        gestureLpv.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        // The wrong-state tint stays for 1000 ms, then clearPattern runs unless a new drawing
        // starts first.
        gestureLpv.postDelayed(clearPattern, 1000);
    }
}
