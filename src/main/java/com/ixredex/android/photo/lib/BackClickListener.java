/*
 * Click handler that closes the PhotoSelectFilePathActivity it was built with by calling finish on
 * each click.
 */
package com.ixredex.android.photo.lib;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final PhotoSelectFilePathActivity activity;

	BackClickListener(PhotoSelectFilePathActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
