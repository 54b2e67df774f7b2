/*
 * Reports page views to Umeng analytics. The Context methods always report the session resume or
 * pause, then record a named page unless the context's class is exactly CommonWebActivity. The
 * Fragment methods only record page start and end, and skip a null fragment.
 */
package com.garnevel.houseloan.agent.util;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.garnevel.houseloan.agent.ui.activity.CommonWebActivity;
import com.umeng.analytics.MobclickAgent;

/** 友盟页面统计 */
public class PageTracker {
    /** 友盟统计页面开始 */
    public static void trackPageStart(Context context, String pageName) {
        MobclickAgent.onResume(context);
        // Class names are compared exactly, so subclasses of CommonWebActivity still get page
        // events.
        if(context!=null&&!context.getClass().getName().equals(CommonWebActivity.class.getName())) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    /** 友盟统计页面结束 */
    public static void trackPageEnd(Context context, String pageName) {
        MobclickAgent.onPause(context);
        if(context!=null&&!context.getClass().getName().equals(CommonWebActivity.class.getName())) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    /** 友盟统计页面开始 */
    public static void trackFragmentStart(Fragment fragment, String pageName) {
        if(fragment!=null) {
            MobclickAgent.onPageStart(pageName);
        }

    }

    /** 友盟统计页面结束 */
    public static void trackFragmentEnd(Fragment fragment, String pageName) {
        if(fragment!=null) {
            MobclickAgent.onPageEnd(pageName);
        }
    }
}
