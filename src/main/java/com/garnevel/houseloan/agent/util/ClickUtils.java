/*
 * Throttles clicks using its own static timestamp, which is separate from ActivityNavigator's, and
 * returns true when the click should be ignored.
 */
package com.garnevel.houseloan.agent.util;

/**
 * 防止按钮连续点击
 */
public class ClickUtils {

    /**
     * Example: with a last click at 5000 ms, a click at 5500 returns true; at 6000 it returns
     * false and becomes the new reference.
     */
    private static final long MIN_CLICK_INTERVAL = 1000;
    /** 初值让第一次点击总能通过 */
    private static long lastClickTime = -MIN_CLICK_INTERVAL;

    /**
     * 距上次点击不到1秒返回 true（这次点击应忽略）
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
