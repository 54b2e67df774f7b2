/*
 * Persists and clears the logged-in user's profile and the latest version info through
 * PrefsHelper, keeping the in-memory caches in UserPrefs and VersionPrefs in step. Each writer
 * stores every key and then clears the matching cache. The cache's getters reload a field from
 * preferences once it is empty. A session counts as logged in while the stored user id is
 * non-empty.
 */
package com.garnevel.houseloan.agent.util;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.garnevel.houseloan.agent.bean.UserBean;
import com.garnevel.houseloan.agent.bean.VersionBean;
import com.garnevel.houseloan.agent.common.AppConstants;
import com.garnevel.houseloan.agent.common.BaseApplication;
import com.garnevel.houseloan.agent.common.PrefsHelper;
import com.garnevel.houseloan.agent.network.utils.StringUtils;

public class SessionManager {

    /** 保存用户 */
    public static void saveUser(UserBean bean) {
        if (bean == null) {
            return;
        }
        PrefsHelper.putString("user_city", bean.getCity());
        PrefsHelper.putString("user_city_code", bean.getCityCode());
        PrefsHelper.putString("user_inviter", bean.getInviter());
        PrefsHelper.putString("user_phone", bean.getPhone());
        PrefsHelper.putString("user_id",bean.getUserId());
        PrefsHelper.putString("user_is_pay_pass",bean.getIsPayPass());
        PrefsHelper.putString("user_photo_url", bean.getPhotoUrl());
        PrefsHelper.putString("user_nick_name", bean.getNickname());
        PrefsHelper.putString("user_is_certification", bean.getIsIdentification());
        PrefsHelper.putString("user_name", bean.getName());
        PrefsHelper.putString("user_idcard", bean.getIdCard());
        // Clearing afterwards drops cached values from an earlier user, so the next getter reads
        // the keys just written.
        UserPrefs.clear();
    }

    /** 是否已登录 */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(PrefsHelper.getString("user_id"));
    }

    /** 注销 */
    public static void logout() {
        // Logout writes empty strings rather than removing keys, which is enough for isLoggedIn to
        // report false.
        PrefsHelper.putString("user_city", "");
        PrefsHelper.putString("user_city_code", "");
        PrefsHelper.putString("user_inviter", "");
        PrefsHelper.putString("user_phone", "");
        PrefsHelper.putString("user_id", "");
        PrefsHelper.putString("user_is_pay_pass", "");
        PrefsHelper.putString("user_photo_url", "");
        PrefsHelper.putString("user_nick_name", "");
        PrefsHelper.putString("user_is_certification", "");
        PrefsHelper.putString("user_name", "");
        PrefsHelper.putString("user_idcard", "");


        //解绑定
        JPushInterface.deleteAlias(BaseApplication.getInstance(), 3010);
        // 清除所有通知栏消息
        NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted; the profile cache and gesture settings
        // are reset afterwards.
        notificationManager.cancelAll();
        UserPrefs.clear();
        clearGestureSettings();
    }

    /**
     * Can also be called on its own. It blanks the stored pattern, turns the gesture flag off and
     * restores the error counter to AppConstants.MAX_RETRY_COUNT.
     */
    public static void clearGestureSettings() {
        //清除手势密码
        PrefsHelper.putString("gesture_pattern", "");
        PrefsHelper.putBoolean("gesture_is_open", false);
        PrefsHelper.putInt("gesture_error_num", AppConstants.MAX_RETRY_COUNT);
    }


    /** 保存版本信息 */
    public static void saveVersion(VersionBean bean) {
        if (bean == null) {
            return;
        }
        PrefsHelper.putString("app_url", bean.getAppURL());
        PrefsHelper.putString("force_state", bean.getForceState());
        PrefsHelper.putString("new_app_version", bean.getNewAppVersion());
        // The numeric version is the name with all points removed, so "2.1.3" becomes 213. An
        // empty result stores 0, and any character other than a digit makes parseInt throw before
        // the remaining keys are saved.
        String newAppVersion = bean.getNewAppVersion().replace(".", "");
        PrefsHelper.putInt("new_app_version_no", StringUtils.isEmpty(newAppVersion) ? 0 : Integer.parseInt(newAppVersion));
        PrefsHelper.putString("version_content", bean.getVersionContent());
        PrefsHelper.putString("version_name", bean.getVersionName());
        VersionPrefs.clear();
    }
}
