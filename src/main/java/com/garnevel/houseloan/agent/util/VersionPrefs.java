/*
 * Lazily caches the version-update data that SessionManager.saveVersion stores, reading each key
 * from PrefsHelper the first time its field is empty. clear resets every field, so the next
 * getters pick up newly saved values.
 */
package com.garnevel.houseloan.agent.util;

import android.text.TextUtils;

import com.garnevel.houseloan.agent.common.PrefsHelper;

public class VersionPrefs {

    /**
     * 更新新版本下载路径
     */
    private static String appUrl;

    /**
     * 是否强制更新 2:强制更新
     */
    private static String forceState;

    /**
     * 最新版本名称
     */
    private static String newVersion;

    /**
     * 版本更新内容
     */
    private static String versionContent;

    /**
     * 版本名称
     */
    private static String versionName;

    /**
     * 最新版本号
     */
    private static int newVersionCode;

    public static String getAppUrl() {
        if (TextUtils.isEmpty(appUrl)) {
            appUrl = PrefsHelper.getString("app_url");
        }
        return appUrl;
    }

    /**
     * AppUpdater compares this string with "1" and "2". With nothing stored, it keeps reading
     * preferences on each call.
     */
    public static String getForceState() {
        if (TextUtils.isEmpty(forceState)) {
            forceState = PrefsHelper.getString("force_state");
        }
        return forceState;
    }

    public static String getNewVersion() {
        if (TextUtils.isEmpty(newVersion)) {
            newVersion = PrefsHelper.getString("new_app_version");
        }
        return newVersion;
    }

    public static String getVersionContent() {
        if (TextUtils.isEmpty(versionContent)) {
            versionContent = PrefsHelper.getString("version_content");
        }
        return versionContent;
    }

    public static String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            versionName = PrefsHelper.getString("version_name");
        }
        return versionName;
    }

    /**
     * Zero marks the code as not loaded, so a stored 0 is read again on every call. saveVersion
     * writes 0 when the version name is empty after removing points.
     */
    public static int getNewVersionCode() {
        if (newVersionCode == 0) {
            newVersionCode = PrefsHelper.getInt("new_app_version_no");
        }
        return newVersionCode;
    }

    public static void clear() {
        appUrl = "";
        forceState = "";
        newVersion = "";
        versionContent = "";
        versionName = "";
        newVersionCode = 0;
    }
}
