/*
 * Opens PhotoSelectImagePathActivity for the tapped folder row, passing that row's path and the
 * activity's imageCount as extras in a Bundle.
 */
package com.ixredex.android.photo.lib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixredex.android.photo.lib.model.FilePathItem;

/**
 * 项目单击侦听器 选择Activity活动
 */
public final class FilePathItemClickListener implements AdapterView.OnItemClickListener {

	final PhotoSelectFilePathActivity activity;

	public FilePathItemClickListener(PhotoSelectFilePathActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// 传递数据的意图
		Intent intent = new Intent(activity,
				PhotoSelectImagePathActivity.class);
		Bundle mBundle = new Bundle();
		// position indexes mList directly, so mList must hold the same items, in the same order,
		// as the rows the adapter shows.
		mBundle.putString("seclite_image_File", ((FilePathItem) activity.mList.get(position))
				.getPath());
		mBundle.putInt("imageCount", activity.imageCount);
		intent.putExtras(mBundle);
		// Request code 0; the result is delivered back to this activity's onActivityResult.
		activity.startActivityForResult(intent, 0);
	}
}
