/*
 * Shows short or long toasts through one shared static Toast. The previous toast is cancelled
 * first, so rapid calls replace the message instead of queuing. The application context is used,
 * and any exception, such as one from a null context, is printed and swallowed.
 */
package com.garnevel.houseloan.agent.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static Toast toast;

    public static void showShort(Context context, String content) {
        try {
            if (null != toast) {
                toast.cancel();
                toast = null;
            }

            toast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT);
            toast.setText(content);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLong(Context context, String content) {
        try {
            if (null != toast) {
                toast.cancel();
                toast = null;
            }

            toast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_LONG);
            toast.setText(content);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
