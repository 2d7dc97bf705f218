/*
 * Confirm handler that closes the screen with result code 5 and hands back the activity's own
 * intent field as the result data to the screen that started it.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.view.View;

final class DeletePhysicalPictureConfirmListener implements View.OnClickListener {
	final DeletePhysicalPictureActivity activity;

	DeletePhysicalPictureConfirmListener(DeletePhysicalPictureActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View paramView) {
		activity.setResult(5, activity.intent);
		activity.finish();
	}

}
