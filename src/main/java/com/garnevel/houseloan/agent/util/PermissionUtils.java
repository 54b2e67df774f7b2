/*
 * Wraps Android runtime permissions for both activities and support fragments. requestPermissions
 * first shows an explanation dialog when the system reports that any of the permissions needs one.
 * The host's own permission-result callback passes its arrays to onRequestPermissionsResult, which
 * splits them into granted and denied and calls the PermissionCallback methods.
 * showPermissionSettingDialog then offers the app's system settings page for permissions that can
 * no longer be requested.
 */
package com.garnevel.houseloan.agent.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限：检查、申请（需要时先说明原因）、分发结果、引导去设置页开启
 */
public class PermissionUtils {

    public interface PermissionCallback {
        /** 申请的权限全部授予 */
        void onPermissionsGranted();

        /** 授予的那部分权限 */
        void onPermissionsGranted(int requestCode, List<String> perms);

        /** 被拒绝的那部分权限 */
        void onPermissionsDenied(int requestCode, List<String> perms);

        /** 有权限被拒绝后，提示去设置页开启 */
        void showPermissionSettingDialog(int requestCode, List<String> perms);
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(final Activity activity, String rationale, final int requestCode,
                                          final String... perms) {
        // The flags are OR-ed together, so one permission that needs an explanation is enough to
        // show the dialog for the whole set.
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (showRationale) {
            // The activity is passed as the host so that cancelling can report a denial, but only
            // if the activity implements PermissionCallback.
            showRationale(activity, rationale, activity, requestCode, perms,
                    () -> ActivityCompat.requestPermissions(activity, perms, requestCode));
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    public static void requestPermissions(final Fragment fragment, String rationale, final int requestCode,
                                          final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale |= fragment.shouldShowRequestPermissionRationale(perm);
        }
        if (showRationale) {
            // The dialog is built on the fragment's activity, while the fragment itself receives
            // the denial callback.
            showRationale(fragment.getActivity(), rationale, fragment, requestCode, perms,
                    () -> fragment.requestPermissions(perms, requestCode));
        } else {
            fragment.requestPermissions(perms, requestCode);
        }
    }

    /** 说明原因：确定后申请，取消则按拒绝处理 */
    private static void showRationale(Context context, String rationale, final Object host, final int requestCode,
                                      final String[] perms, final Runnable request) {
        // The dialog can't be cancelled, so the user must pick a button, and each button leads to
        // a request or a denial.
        new AlertDialog.Builder(context)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> request.run())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    // A host that doesn't implement PermissionCallback hears nothing when the user
                    // cancels.
                    if (host instanceof PermissionCallback) {
                        ((PermissionCallback) host).onPermissionsDenied(requestCode, Arrays.asList(perms));
                    }
                })
                .show();
    }

    /**
     * grantResults must be index-aligned with permissions. Example: camera granted and storage
     * denied leads to onPermissionsGranted(code, [camera]), then onPermissionsDenied(code,
     * [storage]), then showPermissionSettingDialog(code, [storage]).
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            callback.onPermissionsGranted(requestCode, granted);
        }
        // Any denial means the no-argument onPermissionsGranted is not called.
        if (!denied.isEmpty()) {
            callback.onPermissionsDenied(requestCode, denied);
            callback.showPermissionSettingDialog(requestCode, denied);
        } else if (!granted.isEmpty()) {
            callback.onPermissionsGranted();
        }
    }

    /**
     * 被拒绝的权限中有“不再询问”的，提示去应用设置页开启
     */
    public static void showPermissionSettingDialog(Activity activity, String message, int positiveRes,
                                                   int negativeRes, DialogInterface.OnClickListener negativeListener,
                                                   List<String> deniedPerms) {
        // Only the first permission that no longer needs an explanation triggers a dialog, and the
        // return stops any further dialogs.
        for (String perm : deniedPerms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                showSettingDialog(activity, message, positiveRes, negativeRes, negativeListener);
                return;
            }
        }
    }

    public static void showPermissionSettingDialog(Fragment fragment, String message, int positiveRes,
                                                   int negativeRes, DialogInterface.OnClickListener negativeListener,
                                                   List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            if (!fragment.shouldShowRequestPermissionRationale(perm)) {
                showSettingDialog(fragment.getActivity(), message, positiveRes, negativeRes, negativeListener);
                return;
            }
        }
    }

    private static void showSettingDialog(final Activity activity, String message, int positiveRes, int negativeRes,
                                          DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positiveRes, (dialog, which) -> {
                    // Opens this app's details page in system settings, where permissions can be
                    // switched on by hand.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .setNegativeButton(negativeRes, negativeListener)
                .show();
    }
}
