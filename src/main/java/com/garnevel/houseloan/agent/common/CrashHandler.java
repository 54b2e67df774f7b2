/*
 * Installs one process-wide handler for uncaught exceptions. init stores the context, remembers
 * whichever handler was the default before, and then registers the shared instance. When a thread
 * dies, the throwable is logged through LogUtils, the application's exit routine runs, and the
 * current process is killed.
 */
package com.garnevel.houseloan.agent.common;

import android.content.Context;

import com.garnevel.houseloan.agent.network.utils.LogUtils;

/**
 * 异常捕捉类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created eagerly, and getInstance always returns this same object, so init on it replaces the
     * default handler for all threads.
     */
    private static CrashHandler instance = new CrashHandler();

    // 程序的Context对象
    private Context appContext;
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // 获取Context，方便内部使用
        appContext = context;
        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该类为默认的UncaughtException处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * uncaughtException调用的方法
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // 没有处理 && 系统有默认的处理器，则交由系统处理
        if (handleException(ex) || defaultHandler == null) {
            // handleException returns true for every input, including null, so this branch runs on
            // every uncaught exception.
            BaseApplication.getInstance().exitApp();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 记录异常信息
     *
     * @return 始终返回true
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return true;
        }

        LogUtils.logError("以下异常信息导致程序崩溃:\n");
        LogUtils.logThrowable(ex);
        return true;
    }
}
