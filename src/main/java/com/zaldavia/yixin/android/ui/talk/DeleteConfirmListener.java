/*
 * Handles the confirm button of the delete-or-quit dialog. It shows a progress dialog whose title
 * depends on the type, then does the deletion on a new thread through ConfirmDeleteRunnable,
 * keeping the manager call off the UI thread.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;

final class DeleteConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final TalkMainUIActivity activity;
	private final String talkId;
	private final int type;

	DeleteConfirmListener(TalkMainUIActivity talkmainuiactivity,
			int i, String s) {
		super();
		activity = talkmainuiactivity;
		type = i;
		talkId = s;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		// Type 1 shows the quitting title; every other value shows the deleting title.
		if (type == 1) {
			activity.showProgressDialog(
							activity.getString(R.string.talk_main_quitting_title),
							activity.getString(R.string.waitting));
		} else {
			activity.showProgressDialog(
							activity.getString(R.string.talk_main_deleting_title),
							activity.getString(R.string.waitting));
		}
		(new Thread(new ConfirmDeleteRunnable(
				this, talkId))).start();
	}
}
