/*
 * Receives a download's progress percentages, then its success or failure.
 */
package com.garnevel.houseloan.agent.network.progress;

public interface DownloadListener {
	// 文件下载进度
	void onProgress(int progress);

	// 下载失败
	void onFailure();

	// 下载完成
	void onSuccess();
}
