/*
 * Runnable that deletes one file when it runs. If deleting throws, the exception is caught and
 * logged with the file's path under the list activity's tag, so the thread running it never sees
 * it.
 */
package com.zaldavia.yixin.android.ui.lifeclock.yixinnews;

import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.File;

/**
 * 删除文件的任务Runnale
 * 
 */
final class DeleteFileTask implements Runnable {
	/**
	 * 持有外部类的实例指针
	 */
	final LifeNewsListActivity activity;

	/**
	 * 待删除的文件
	 */
	private final File tempFile;

	DeleteFileTask(LifeNewsListActivity activity, File tempFile) {
		this.activity = activity;
		this.tempFile = tempFile;
	}

	@Override
	public final void run() {
		try {
			tempFile.delete();
		} catch (Exception ex) {
			DebugLog.error(LifeNewsListActivity.TAG, "deleteFile error->"
					+ tempFile.getPath());
		}
	}
}
