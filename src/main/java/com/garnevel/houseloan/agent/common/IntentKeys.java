/*
 * Key constants only. The sender and the receiving screen must use the same constant, since a
 * mismatched key simply reads as absent.
 */
package com.garnevel.houseloan.agent.common;

/**
 * Intent/Bundle 的键
 */
public class IntentKeys {
    /** 页面参数统一放在这个键下的 Bundle 里 */
    public static final String EXTRA_BUNDLE = "extra_bundle";

    /** 网页 */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_PARAMS = "extra_params";
    public static final String EXTRA_POST = "extra_post";
    public static final String EXTRA_HEADERS = "extra_headers";
    public static final String EXTRA_NEED_RESULT = "extra_need_result";
    public static final String EXTRA_MAP = "extra_map";

    /** 登录页能否关闭 */
    public static final String EXTRA_CAN_CLOSE = "extra_can_close";

    /** 手势密码验证页的模式 */
    public static final String EXTRA_GESTURE_MODE = "extra_gesture_mode";
    /** 手势密码设置页的来源 */
    public static final String GESTURE_TYPE = "gesture_type";
}
