/*
 * Main-thread handler that takes the folder list posted in a message with what 0, stores it on the
 * activity and passes it to the adapter.
 */
package com.ixredex.android.photo.lib;

import android.os.Handler;
import android.os.Message;

import com.ixredex.android.photo.lib.model.FilePathItem;

import java.util.List;

final class FilePathHandler extends Handler {

	final PhotoSelectFilePathActivity activity;

	FilePathHandler(PhotoSelectFilePathActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 更新列表
		case 0:
			activity.mList = (List<FilePathItem>) msg.obj;
			// A null or empty list still replaces mList, but the adapter keeps whatever data it
			// already shows.
			if (activity.mList != null && activity.mList.size() > 0) {
				activity.adapter.setData(activity.mList);
			}
			break;
		}

	}

}
