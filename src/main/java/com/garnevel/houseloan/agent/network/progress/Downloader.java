/*
 * Downloads a URL into a file on OkHttp's worker thread and reports progress percentages, then
 * success or failure, to a DownloadListener. download builds the request through a
 * ProgressClient-wrapped client, and the response callback hands the body to saveResponse, whose
 * read loop drives the progress callback. Every outcome is posted to a main-looper Handler that
 * calls the listener field, so listener methods run on the UI thread. Being a singleton, it shares
 * that listener and lastProgress across all downloads.
 */
package com.garnevel.houseloan.agent.network.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载工具类
 */
public class Downloader {

	// 单例
	private static Downloader instance;

	private Downloader() {
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_PROGRESS:
					listener.onProgress(msg.arg1);
					break;
				case MSG_FAILURE:
					listener.onFailure();
					break;
				case MSG_SUCCESS:
					listener.onSuccess();
					break;
				}
			}
		};
	}

	public static Downloader getInstance() {
		// Locking on the class makes concurrent first calls build only one instance.
		synchronized (Downloader.class) {
			if (instance == null) {
				instance = new Downloader();
			}
		}
		return instance;
	}

	/**
	 * Set by each download call; messages still queued go to whichever listener was set last.
	 */
	private DownloadListener listener;
	private OkHttpClient client = null;
	private Handler handler;
	private final int MSG_PROGRESS = 1; // 下载进度
	private final int MSG_FAILURE = 2; // 下载失败
	private final int MSG_SUCCESS = 3; // 下载成功
	private int lastProgress = 0; // 上次更新的进度

	/**
	 * 下载文件
	 * @param url 地址
	 * @param fullPath 绝对路径
	 * @param fileName 文件名称
	 * @param callback 回调
	 */
	public void download(String url, final String fullPath, final String fileName,
			DownloadListener callback) {
		try {
			// 初始化回调
			listener = callback;

			// 新建请求
			final Request.Builder builder = new Request.Builder();
			builder.tag(this).get().url(url);

			// 请求
			final Request request = builder.build();

			// 开始下载
			ProgressClient
					.withProgress(getClient(), new ProgressCallback() {
						@Override
						public void onProgress(long bytesRead, long contentLength, boolean done) {

							// 获取进度百分比（长度未知或为0时，读完即100）
							int progress = contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : done ? 100 : 0;

							// Reads arrive many times per percent, so a message is posted only
							// when the value changes.
							if (lastProgress != progress) {
								// 通知监听方
								Message msg = new Message();
								msg.what = MSG_PROGRESS;
								msg.arg1 = progress;
								lastProgress = progress;
								handler.sendMessage(msg);
							}
						}
					}).newCall(request).enqueue(new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							e.printStackTrace();
							// 通知监听方
							handler.sendEmptyMessage(MSG_FAILURE);
						}

						@Override
						public void onResponse(Call call, Response response) throws IOException {
							// The progress callbacks above fire while this call reads the body, so
							// all progress messages are queued before the success message.
							saveResponse(response, fullPath, fileName);
						}
					});
		} catch (Exception e) {
			// Reached when building the request throws, for example on a malformed URL, so the
			// listener still gets a failure.
			handler.sendEmptyMessage(MSG_FAILURE);
		}
	}

	/**
	 * 获取okhttp
	 * @return okhttp
	 */
	private OkHttpClient getClient() {
		if (client == null) {
			client = new OkHttpClient.Builder().build();
		}
		return client;
	}

	/**
	 * 保存数据
	 * @param response okhttp的回调
	 * @param fullPath 绝对路径
	 * @param fileName 文件名
	 * @return 保存好的文件
	 */
	public File saveResponse(Response response, String fullPath, String fileName) {
		InputStream ins = null;
		OutputStream os = null;
		try {
			// 新建文件夹
			File file = new File(fullPath);
			// fullPath is treated as a directory and created with any missing parents.
			if (!file.exists()) {
				file.mkdirs();
			}

			// 获取数据流
			ins = response.body().byteStream();

			// 删除已存在的文件
			file = new File(fullPath, fileName);
			if (file.exists()) {
				file.delete();
			}

			// 写入本地
			os = new FileOutputStream(file);
			byte[] buff = new byte[4096]; 
	          
            int readSize; 
            while((readSize = ins.read(buff)) != -1){ 
                os.write(buff, 0, readSize); 
            } 
            os.flush();

			handler.sendEmptyMessage(MSG_SUCCESS);

			return file;
		} catch (IOException e) {
			// 数据保存失败
			handler.sendEmptyMessage(MSG_FAILURE);
			e.printStackTrace();
		} finally {
			if (ins != null) {
				try {
					ins.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

}
