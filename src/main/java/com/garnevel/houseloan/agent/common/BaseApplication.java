/*
 * Sets up app-wide services once per process and watches every activity through a lifecycle
 * callback. The callback keeps a list of live activities and a count of started ones. The count
 * drives the background timestamp, and the list lets exitApp finish every screen at once.
 * getInstance returns the object stored in onCreate, so it is null before the application is
 * created.
 */
package com.garnevel.houseloan.agent.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.garnevel.houseloan.agent.ui.activity.StartActivity;
import com.garnevel.houseloan.agent.util.DeviceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：初始化偏好设置、崩溃捕捉、设备标识、极光推送和友盟统计，
 * 并记录打开的界面（exitApp 用）和切到后台的时间（gesture_time，手势密码5分钟后重新验证用）。
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /** 本次运行是否已验证过手势密码 */
    public static boolean gestureUnlocked = false;

    private final List<Activity> activities = new ArrayList<>();
    /**
     * Counts activities that are started but not yet stopped. Moving between screens starts the
     * new one before the old one stops, so the count reaches 0 only when the app leaves the
     * foreground. Example: A started gives 1, B started gives 2, A stopped gives 1, and B stopped
     * gives 0, at which point the time is saved.
     */
    private int startedCount = 0;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before the callbacks are registered, because the stopped callback below writes
        // through PrefsHelper, which fails until init has run.
        PrefsHelper.init(this);
        CrashHandler.getInstance().init(this);
        // 生成并保存 device_id（CommonParams 的 appNo）
        DeviceUtils.getDeviceId(this);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // 页面由 PageTracker 手动统计
        MobclickAgent.openActivityDurationTrack(false);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // 最后一个可见界面停止：应用切到后台
                if (--startedCount == 0) {
                    PrefsHelper.putLong("gesture_time", System.currentTimeMillis());
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /** 退出登录后清除本次会话的数据 */
    public void clearSession() {
        PrefsHelper.putString("user_token", "");
        // Clears the in-memory flag so gestureUnlocked reads false until it is set again.
        gestureUnlocked = false;
    }

    /** 关闭所有界面 */
    public void exitApp() {
        // Loops over a copy so the live list can change while activities finish.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Drops the references at once; the later destroy callbacks then find nothing to remove.
        activities.clear();
    }

    /** 首页已处理启动时的弹框标记，清除它，只处理一次 */
    public void onSplashShown() {
        StartActivity.hasShownSplash = false;
    }
}
