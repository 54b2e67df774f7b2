package com.garnevel.houseloan.agent.log;

import android.util.Log;

/**
 * @Title: LogUtil
 * @Description: 本系统日志，可以控制日志的开关
 */
public class LogUtil {
    /**
     * This class has no setter, so left at its default false every logging method below writes
     * nothing.
     */
    private static boolean enabled;

    /**
     * 输出和PRIORITY_VERBOSE等级的日志
     *
     * @param tag 类或方法的标识
     * @param msg 输出的信息
     */
    public static void verbose(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null tag or message into the text "null" rather than passing
            // null to Log.
            Log.v(String.valueOf(tag), String.valueOf(msg));
        }
    }

    /**
     * Lets callers skip building expensive messages when output is off.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 输出和PRIORITY_VERBOSE等级的日志
     *
     * @param tag   类或方法的标识
     * @param msg   输出的信息
     * @param tr    获取错误堆栈信息
     * @Title: LogUtil.java
     */
    public static void verbose(String tag, String msg, Throwable tr) {
        if (enabled) {
            // The throwable is passed unchanged, and Log appends its stack trace after the
            // message.
            Log.v(String.valueOf(tag), String.valueOf(msg), tr);
        }
    }

    /**
     * 输出和PRIORITY_DEBUG等级的日志
     *
     * @param tag 类或方法的标识
     * @param msg 输出的信息
     */
    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(String.valueOf(tag), String.valueOf(msg));
        }
    }

    /**
     * 输出和PRIORITY_DEBUG等级的日志
     *
     * @param tag   类或方法的标识
     * @param msg   输出的信息
     * @param tr    获取错误堆栈信息
     * @Title: LogUtil.java
     */
    public static void debug(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.d(String.valueOf(tag), String.valueOf(msg), tr);
        }
    }

    /**
     * 输出和PRIORITY_INFO等级的日志
     *
     * @param tag 类或方法的标识
     * @param msg 输出的信息
     */
    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(String.valueOf(tag), String.valueOf(msg));
        }
    }

    /**
     * 输出和PRIORITY_INFO等级的日志
     *
     * @param tag   类或方法的标识
     * @param msg   输出的信息
     * @param tr    获取错误堆栈信息
     * @Title: LogUtil.java
     */
    public static void info(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.i(String.valueOf(tag), String.valueOf(msg), tr);
        }
    }

    /**
     * 输出和PRIORITY_WARN等级的日志
     *
     * @param tag 类或方法的标识
     * @param msg 输出的信息
     */
    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(String.valueOf(tag), String.valueOf(msg));
        }
    }

    /**
     * 输出和PRIORITY_WARN等级的日志
     *
     * @param tag   类或方法的标识
     * @param msg   输出的信息
     * @param tr    获取错误堆栈信息
     * @Title: LogUtil.java
     */
    public static void warn(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.w(String.valueOf(tag), String.valueOf(msg), tr);
        }
    }

    /**
     * 输出和PRIORITY_ERROR等级的日志
     *
     * @param tag 类或方法的标识
     * @param msg 输出的信息
     */
    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(String.valueOf(tag), String.valueOf(msg));
        }
    }

    /**
     * 输出和PRIORITY_ERROR等级的日志
     *
     * @param tag   类或方法的标识
     * @param msg   输出的信息
     * @param tr    获取错误堆栈信息
     * @Title: LogUtil.java
     */
    public static void error(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.e(String.valueOf(tag), String.valueOf(msg), tr);
        }
    }
}
