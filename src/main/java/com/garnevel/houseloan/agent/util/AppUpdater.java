/*
 * Drives the in-app update flow from cached version data. showUpdateDialog reads the force state
 * from VersionPrefs and shows a dialog. Confirming checks the storage permission, and
 * startDownload then starts and binds DownloadService while a progress dialog is shown. On Android
 * 8.1 and above, the download starts only if the app may request package installs; otherwise a
 * prompt sends the user to settings through InstallSettingsListener. The host must set
 * PermissionRequester and InstallSettingsListener before those paths run, because the dialog
 * actions call them without null checks.
 */
package com.garnevel.houseloan.agent.util;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.garnevel.houseloan.agent.common.BaseApplication;
import com.garnevel.houseloan.agent.service.DownloadService;
import com.garnevel.houseloan.agent.ui.activity.StartActivity;
import com.garnevel.houseloan.agent.view.DownloadDialog;
import com.garnevel.houseloan.agent.view.LoadingDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

public class AppUpdater implements ServiceConnection {
    private Context context;
    private PermissionRequester permissionRequester;
    private InstallSettingsListener installListener;
    //是否强制更新
    private boolean isForce = false;
    /**
     * Static, so every AppUpdater shares one progress dialog. showLoading replaces it, and the
     * service listener dismisses whichever one was created last.
     */
    public static LoadingDialog loadingDialog;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public void setPermissionRequester(PermissionRequester permissionRequester) {
        this.permissionRequester = permissionRequester;
    }

    public interface PermissionRequester {
        void requestStoragePermission();
    }

    //请求去设置打开安装应用权限
    public interface InstallSettingsListener {
        void openInstallSettings();
    }

    public void setInstallListener(InstallSettingsListener installListener) {
        this.installListener = installListener;
    }

    //显示新版本信息
    public void showUpdateDialog() {
        // Only force states "1" and "2" change anything here: both set StartActivity flags, and
        // "2" also switches to forced mode. isForce is never set back to false, so later dialogs
        // from the same instance stay forced.
        if ("1".equals(VersionPrefs.getForceState())) {
            StartActivity.hasCheckedVersion = true;
        }
        if ("2".equals(VersionPrefs.getForceState())) {
            isForce = true;
            StartActivity.hasShownSplash = true;
        }
        DownloadDialog dialog = new DownloadDialog(context);
        dialog.setTitleAndContent(VersionPrefs.getVersionContent(), "发现新版本v" + VersionPrefs.getNewVersion());
        dialog.setCancelText(isForce ? "退出" : "取消");
        // In forced mode setButtonMode receives null, and the cancel button reads 退出, which quits
        // the app instead of only closing the dialog.
        if (isForce) {
            dialog.setButtonMode(null);
        }

        dialog.setActionListener(new DownloadDialog.ActionListener() {
            @Override
            public void onCancel() {
                if (isForce) {
                    dialog.dismiss();
                    BaseApplication.getInstance().exitApp();
                } else {
                    dialog.dismiss();
                    StartActivity.hasAdReady = true;
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.O_MR1)
            @Override
            public void onConfirm() {
                // The dialog closes before the permission check. Nothing in this class retries
                // after the permission request, so the requester side has to call startDownload
                // once access is granted.
                StartActivity.hasNetworkError = true;
                dialog.dismiss();
                boolean hasPermission = RxPermissions.getInstance(context).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasPermission) {
                    startDownload();
                } else {
                    permissionRequester.requestStoragePermission();
                }
            }
        });
        dialog.show();
    }

    //开启下载安装包进度框，开启下载apk
    @RequiresApi(api = Build.VERSION_CODES.O_MR1)
    public void startDownload() {
        StartActivity.hasCheckedAd = false;
        //Android 8.1及以上需先判断安装未知来源应用的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            boolean canInstall = context.getPackageManager().canRequestPackageInstalls();
            if (canInstall) {
                Intent intent = new Intent(context, DownloadService.class);
                context.startService(intent);
                // Starting the service before binding keeps it running after the connection is
                // released. Binding makes onServiceConnected deliver the binder, so the result
                // listener can be attached.
                context.bindService(intent, this, Context.BIND_AUTO_CREATE);
                showLoading();
            } else {
                ConfirmDialog confirm = ConfirmDialog.create(context);
                confirm.setMessage("安装应用需要打开未知来源权限，请去设置中开启权限");
                confirm.setPositiveButton("确认", view -> goToInstallSettings(confirm, view));
                confirm.setNegativeButton("取消", view -> dismissDialog(confirm, view));
                confirm.showDialog();
            }
        } else {
            Intent intent = new Intent(context, DownloadService.class);
            context.startService(intent);
            context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            showLoading();
        }
    }

    private void goToInstallSettings(ConfirmDialog confirm, View view) {
        installListener.openInstallSettings();
        confirm.dismissDialog();
    }

    private static void dismissDialog(ConfirmDialog confirm, View view) {
        confirm.dismissDialog();
    }

    private void showLoading() {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setProgress(0);
        loadingDialog.show();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast assumes DownloadService runs in this process and hands back its LocalBinder.
        // Result "1" shows the service's message as a toast and then closes the progress dialog;
        // "2" only closes it; any other code leaves it open.
        DownloadService.LocalBinder binder = (DownloadService.LocalBinder) service;
        DownloadService downloadService = binder.getService();
        downloadService.setListener((result, message) -> {
            if ("1".equals(result)) {
                ToastUtil.showShort(context, message);
                loadingDialog.dismiss();
            }
            if ("2".equals(result)) {
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

}
