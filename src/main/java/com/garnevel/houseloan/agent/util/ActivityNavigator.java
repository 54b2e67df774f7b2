/*
 * Shared helpers for starting activities, click throttling, dp-to-pixel conversion and password
 * rules. The click throttle keeps a single static timestamp for the whole process, so any two
 * callers of isClickAllowed throttle each other.
 */
package com.garnevel.houseloan.agent.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garnevel.houseloan.agent.common.IntentKeys;

/**
 * 界面跳转和防重复点击
 */
public class ActivityNavigator {

    /** 两次有效点击的最小间隔 */
    private static final long CLICK_INTERVAL = 1000;
    /** 初值让第一次点击总能通过 */
    private static long lastClickTime = -CLICK_INTERVAL;

    /**
     * 打开界面，参数放在 IntentKeys.EXTRA_BUNDLE 下（BaseActivity.getExtraBundle 读取）
     */
    public static void startActivity(Activity activity, Class<? extends Activity> target, Bundle bundle) {
        // A null activity or target is ignored silently rather than thrown.
        if (activity == null || target == null) {
            return;
        }
        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            intent.putExtra(IntentKeys.EXTRA_BUNDLE, bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * 距上次有效点击超过1秒返回 true（并记下这次），否则返回 false
     */
    public static boolean isClickAllowed() {
        // Example: with the last allowed click at 5000 ms, a click at 5800 gives 800 < 1000 and is
        // refused. The timestamp is not updated, so a click at 6000 is allowed.
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. With 1 dp at density 2.75, 2.75
        // + 0.5 = 3.25, which casts to 3.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 6-12位，字母和数字都要有
     */
    public static boolean isValidPassword(String password) {
        // The two lookaheads need at least one digit and one letter, and the character class
        // allows nothing else. "abc123" passes, while "abcdef" and "abc_12" fail.
        return password != null && password.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,12}$");
    }
}
