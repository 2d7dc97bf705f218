/*
 * Click handler that forwards each click to onBaceSelectData on the PhotoSelectFilePathActivity it
 * holds.
 */
package com.ixredex.android.photo.lib;

import android.view.View;

/**
 * 确定选图
 */
final class SelectDataClickListener implements View.OnClickListener {

	final PhotoSelectFilePathActivity activity;

	SelectDataClickListener(PhotoSelectFilePathActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBaceSelectData();
	}

}
