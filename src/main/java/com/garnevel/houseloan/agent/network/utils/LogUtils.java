/*
 * Writes Android log lines prefixed with the calling code's class, method and line, found by
 * reading a fixed depth of the current thread's stack. All output is gated by the shared enabled
 * flag and tagged with the shared tag field unless a tag is passed. logStackWithLevel prints the
 * call chain above a point in compact form.
 */
package com.garnevel.houseloan.agent.network.utils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 日志工具类
 *
 */
public final class LogUtils {
	public static boolean enabled = true;
	public static String tag = "JY";
	private static final String LOG_FORMAT = "%s:%s.%s:%d";
	
	private static StackTraceElement callerElement() {
		// Index 4 skips the stack-trace frames, this method and the public log method, landing on
		// their caller; calling this through one more helper shifts the result by one frame.
		return Thread.currentThread().getStackTrace()[4];
	}
	
	public static void logCaller() {
		if (enabled)
			Log.d(tag, formatLocation(callerElement()));
	}

	private static String formatLocation(StackTraceElement element) {
		return String.format(LOG_FORMAT, tag, element.getClassName(), element.getMethodName(),
				element.getLineNumber());
	}

	public static void logStackTrace() {
		if (enabled)
			logStackWithLevel(tag, Log.ERROR);
	}

	public static void logStackWithLevel(String tag, int logLevel) {
		if (enabled) {
			StackTraceElement stackElements[] = Thread.currentThread().getStackTrace();
			// skip over getStackTrace() and logStackTrace frames
			Log.println(logLevel, tag, stackElements[4].toString());

			StringBuilder stackTrace = new StringBuilder();
			String lastStackFile = null;
			for (int i = 5; i < stackElements.length; i++) {
				String stackFile = stackElements[i].getFileName();
				int javaLoc = stackFile == null ? -1 : stackFile.indexOf(".java");
				if (javaLoc >= 0)
					stackFile = stackFile.substring(0, javaLoc);
				// A file name is written only when it changes: Foo a:10, Foo b:20, Bar c:5 becomes
				// Foo.a:10->.b:20->Bar.c:5->.
				if (lastStackFile == null || !lastStackFile.equals(stackFile)) {
					stackTrace.append(stackFile);
				}
				stackTrace.append(".");
				stackTrace.append(stackElements[i].getMethodName());
				stackTrace.append(":");
				stackTrace.append(stackElements[i].getLineNumber());
				stackTrace.append("->");
				lastStackFile = stackFile;
			}
			Log.println(logLevel, tag, stackTrace.toString());
		}
	}

	/**
	 * The tag argument only picks the Android log tag; the location prefix still begins with the
	 * shared tag field.
	 */
	public static void logDebugWithTag(String tag, String message) {
		if (enabled)
			Log.d(tag, formatLocation(callerElement()) + ">" + message);
	}

	public static void logDebug(String message) {
		if (enabled)
			Log.d(tag, formatLocation(callerElement()) + ">" + message);
	}

	public static void logInfoWithTag(String tag, String message) {
		if (enabled)
			Log.i(tag, formatLocation(callerElement()) + ">" + message);
	}

	public static void logInfo(String message) {
		if (enabled)
			Log.i(tag, formatLocation(callerElement()) + ">" + message);
	}

	public static void logWarnWithTag(String tag, String message) {
		if (enabled)
			Log.w(tag, formatLocation(callerElement()) + ">" + message);
	}

	public static void logWarn(String message) {
		if (enabled)
			Log.w(tag, formatLocation(callerElement()) + ">" + message);
	}

	public static void logErrorWithTag(String tag, String message) {
		if (enabled)
			Log.e(tag, formatLocation(callerElement()) + ">" + message);
	}

	public static void logError(String message) {
		if (enabled)
			Log.e(tag, formatLocation(callerElement()) + ">" + message);
	}

	public static void logThrowable(Throwable t) {
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		t.printStackTrace(printWriter);
		printWriter.flush();
		// Goes through logError, so the location shown is this method's own frame, and nothing is
		// written when enabled is false.
		logError(writer.toString());
	}

	public static void logVerboseWithTag(String tag, String message) {
		if (enabled)
			Log.v(tag, formatLocation(callerElement()) + ">" + message);
	}

	public static void logVerbose(String message) {
		if (enabled)
			Log.v(tag, formatLocation(callerElement()) + ">" + message);
	}
	
	public static void printObject(Object obj) {
		// obj must be non-null when logging is enabled.
		if (enabled)
			System.out.println(formatLocation(callerElement()) + "->" + obj.toString());
	}
}
