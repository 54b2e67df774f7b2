/*
 * Reads device and app information. getDeviceId saves the first identifier it finds under the
 * "device_id" preference and returns that stored value from then on. getPid hands out the same
 * identifier as the pid request parameter. The version getters turn a missing package into "" or 0
 * instead of throwing.
 */
package com.garnevel.houseloan.agent.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garnevel.houseloan.agent.common.PrefsHelper;

import java.util.UUID;

/**
 * 设备和应用信息
 */
public class DeviceUtils {

    /**
     * 设备标识：第一次取 ANDROID_ID，取不到时生成一个 UUID，保存在 device_id 中，以后不变
     */
    public static String getDeviceId(Context context) {
        // The saved value wins, so later changes to ANDROID_ID never change the returned
        // identifier.
        String deviceId = PrefsHelper.getString("device_id");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                // Removing the dashes leaves the 32 hex digits of the random UUID.
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            // Saved even when it came from ANDROID_ID, so the system value is read at most once
            // while the preference holds a value.
            PrefsHelper.putString("device_id", deviceId);
        }
        return deviceId;
    }

    /**
     * 接口参数 pid：设备标识
     */
    public static String getPid(Context context) {
        return getDeviceId(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static void hideSoftInput(Activity activity) {
        // Returns early when no view has focus, since there is no window token to close the
        // keyboard from.
        View view = activity.getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic package fields, which hold the version name and
            // code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
