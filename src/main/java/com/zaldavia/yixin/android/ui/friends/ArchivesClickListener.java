/*
 * On a view click, records event 1 for the shown person's uid through the activity's
 * mHealthManager, passing 0 as the last argument.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.view.View;

final class ArchivesClickListener implements View.OnClickListener {
	final PersonDetailActivity activity;

	ArchivesClickListener(PersonDetailActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.mHealthManager.recordEvent(1, activity.uid, 0);
	}
}
