/*
 * Holds one private preferences file in a static field and reads or writes single keys through it.
 * Every method dereferences that field, so any call before init throws NullPointerException.
 */
package com.garnevel.houseloan.agent.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的静态封装，BaseApplication.onCreate 里 init。
 * 没有保存过的键：getString 返回 ""，getBoolean 返回 false，getInt/getLong 返回 0。
 */
public class PrefsHelper {

    private static final String PREFS_NAME = "houseloan_agent";
    private static SharedPreferences prefs;

    public static void init(Context context) {
        // Uses the application context so the stored reference does not hold an activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value, but a failed write is not reported.
        prefs.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
