/*
 * Runs as both a started and a bound service. Starting it begins the download; binding returns a
 * LocalBinder whose getService lets a client register a DownloadResultListener. The file name is
 * built from the stored new version, so one version always maps to the same file in
 * StorageUtils.apkDir. Progress goes to the static dialog only while it exists, and the service
 * stops itself after either outcome.
 */
package com.garnevel.houseloan.agent.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.garnevel.houseloan.agent.network.progress.DownloadListener;
import com.garnevel.houseloan.agent.network.progress.Downloader;
import com.garnevel.houseloan.agent.util.AppUpdater;
import com.garnevel.houseloan.agent.util.StorageUtils;
import com.garnevel.houseloan.agent.util.VersionPrefs;

import java.io.File;

/**
 * 下载新版本安装包（地址取自 VersionPrefs），进度显示在 AppUpdater.loadingDialog，
 * 下载完成后打开系统安装界面。结果通过 setListener 的回调告知：
 * "1" 下载失败（message 为提示），"2" 下载完成。
 */
public class DownloadService extends Service {

    public interface DownloadResultListener {
        void onResult(String result, String message);
    }

    public class LocalBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    /**
     * Null until a bound client sets it; notifyResult drops results sent before then.
     */
    private DownloadResultListener listener;

    public void setListener(DownloadResultListener listener) {
        this.listener = listener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Example: a stored version of 2.1.0 gives houseloanagent_2.1.0.apk.
        final String fileName = "houseloanagent_" + VersionPrefs.getNewVersion() + ".apk";
        Downloader.getInstance().download(VersionPrefs.getAppUrl(), StorageUtils.apkDir, fileName,
                new DownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                        if (AppUpdater.loadingDialog != null) {
                            AppUpdater.loadingDialog.setProgress(progress);
                        }
                    }

                    @Override
                    public void onFailure() {
                        notifyResult("1", "下载失败，请稍后重试");
                        stopSelf();
                    }

                    @Override
                    public void onSuccess() {
                        // The listener is told first, then the installer is launched, then the
                        // service stops.
                        notifyResult("2", "");
                        install(new File(StorageUtils.apkDir, fileName));
                        stopSelf();
                    }
                });
        // The system does not restart the service if it is killed, so an interrupted download is
        // not resumed automatically.
        return START_NOT_STICKY;
    }

    private void notifyResult(String result, String message) {
        if (listener != null) {
            listener.onResult(result, message);
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from a service context, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N, file URIs handed to other apps are rejected, so a content URI is
            // used instead. The authority must match a FileProvider declared in the manifest.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
