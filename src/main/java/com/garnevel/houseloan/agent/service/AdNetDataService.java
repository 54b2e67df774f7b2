/*
 * Downloads one file per intent on IntentService's single worker thread, writing into the given
 * directory and then moving the finished file to that directory's parent. The target is deleted
 * only after the download has fully streamed, so a failed download leaves the previously cached
 * file untouched and removes the partial temp file. Errors are logged and never rethrown, so the
 * caller gets no result signal.
 */
package com.garnevel.houseloan.agent.service;

import android.app.IntentService;
import android.content.Intent;

import com.garnevel.houseloan.agent.network.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 后台下载启动广告图片：先下载到 PARAM_SERVICE_SAVEDIR（临时目录）下的 PARAM_SERVICE_FILENAME，
 * 下载完整后移到其上一级目录（广告缓存目录），下次启动时使用。
 */
public class AdNetDataService extends IntentService {

    public static final String PARAM_SERVICE_SAVEDIR = "PARAM_SERVICE_SAVEDIR";
    public static final String PARAM_SERVICE_FILENAME = "PARAM_SERVICE_FILENAME";
    public static final String PARAM_SERVICE_DOWNLOADURL = "PARAM_SERVICE_DOWNLOADURL";

    public AdNetDataService() {
        super("AdNetDataService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String saveDir = intent.getStringExtra(PARAM_SERVICE_SAVEDIR);
        String fileName = intent.getStringExtra(PARAM_SERVICE_FILENAME);
        String url = intent.getStringExtra(PARAM_SERVICE_DOWNLOADURL);
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File tempFile = new File(dir, fileName);
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                // A non-2xx status becomes an IOException so it takes the same cleanup path as a
                // network error.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(tempFile);
                try {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    // Closed in finally so the file handle is released even when the copy fails
                    // midway; closing the response afterwards also releases the body stream.
                    out.close();
                }
            } finally {
                response.close();
            }
            File target = new File(dir.getParentFile(), fileName);
            // The existing target is removed first because File.renameTo is not guaranteed to
            // replace an existing file.
            if (target.exists()) {
                target.delete();
            }
            tempFile.renameTo(target);
        } catch (Exception e) {
            tempFile.delete();
            LogUtils.logThrowable(e);
        }
    }
}
