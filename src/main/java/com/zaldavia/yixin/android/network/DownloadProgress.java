package com.zaldavia.yixin.android.network;

/**
 * 文件下载进度
 */
public final class DownloadProgress {
	/** 请求标识 */
	public String key;
	/** 保存路径 */
	public String filePath;
	/** 已下载百分比 (0-100) */
	public long progress;

	public DownloadProgress(String key, String filePath, long progress) {
		this.key = key;
		this.filePath = filePath;
		this.progress = progress;
	}
}
