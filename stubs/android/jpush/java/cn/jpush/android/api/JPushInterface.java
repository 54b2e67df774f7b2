// Small working replacement for JPush's JPushInterface (cn.jpush.android.api): the served jiguang-sdk jar has no
// JPushInterface, and push is a device service that is not rebuilt here. The alias is kept locally, in the
// shared preferences file "jpush", key "alias".
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    /** Broadcast to the app's receiver when the user opens a notification; the custom fields are the JSON in EXTRA_EXTRA. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static final String TAG = "JPushInterface";
    private static boolean debug;

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    /**
     * Only logs, in debug mode; JPush starts its push service and registers the device here.
     */
    public static void init(Context context) {
        if (debug) Log.d(TAG, "init " + context.getPackageName());
    }

    /** Page statistics; this replacement reports them to the log in debug mode only. */
    public static void onResume(Context context) {
        if (debug) Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        if (debug) Log.d(TAG, "onPause " + context.getClass().getName());
    }

    /** Binds this device to an alias (sequence identifies the call). */
    public static void setAlias(Context context, int sequence, String alias) {
        // The alias is only stored locally, and no result comes back for this sequence, unlike
        // JPush, which sends the alias to its server and reports the outcome to the app's
        // JPushMessageReceiver.
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        if (debug) Log.d(TAG, "setAlias #" + sequence + " " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().remove("alias").apply();
        if (debug) Log.d(TAG, "deleteAlias #" + sequence);
    }
}
