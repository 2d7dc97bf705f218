/*
 * Confirm button handler that calls getSelectImagePaht on the image activity, then finishes it.
 */
package com.ixredex.android.photo.lib;

import android.view.View;

/**
 * 选择按钮, 确定Activity活动
 */
final class ImagePathConfirmListener implements View.OnClickListener {

	final PhotoSelectImagePathActivity activity;

	ImagePathConfirmListener(PhotoSelectImagePathActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Runs before finish, so the selection step completes while the activity is still open.
		activity.getSelectImagePaht();
		activity.finish();
	}

}
