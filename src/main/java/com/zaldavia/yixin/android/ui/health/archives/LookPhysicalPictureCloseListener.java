/*
 * Close button handler that only finishes the picture-viewing activity, returning to the screen
 * that started it without setting a result.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.view.View;

final class LookPhysicalPictureCloseListener implements View.OnClickListener {
	final LookPhysicalPictureActivity activity;

	LookPhysicalPictureCloseListener(LookPhysicalPictureActivity activity) {
			this.activity = activity;
	}

	public final void onClick(View paramView) {
		activity.finish();
	}

}
