/*
 * Background thread that loads the folder list with FilePathLoader, stores it on the activity and
 * posts it to the activity's handler.
 */
package com.ixredex.android.photo.lib;

import android.os.Message;

import com.ixredex.android.photo.lib.loader.FilePathLoader;

final class FilePathLoadThread extends Thread {

	final PhotoSelectFilePathActivity activity;

	FilePathLoadThread(PhotoSelectFilePathActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 加载列表
		activity.mList = new FilePathLoader(activity).load();
		// 结果的信息
		Message msg = Message.obtain();
		// 0 is the only what value FilePathHandler acts on.
		msg.what = 0;
		msg.obj = activity.mList;
		activity.mHandler.sendMessage(msg);
	}

}
