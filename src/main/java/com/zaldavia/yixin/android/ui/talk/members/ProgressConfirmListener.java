/*
 * Confirm handler for leaving a talk group. It shows the quit-wait progress dialog, then sends the
 * request on a new thread.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;

final class ProgressConfirmListener implements DialogInterface.OnClickListener {
	final TalkGroupManagerActivity activity;
	
	ProgressConfirmListener(TalkGroupManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which){
		activity.showProgressDialog(activity.getString(R.string.wait_quit_talk),
				activity.getString(R.string.dialog_title));
		// The request runs off the UI thread so the progress dialog can stay responsive while it
		// is sent.
		new Thread(new TalkTaskRunnable(this)).start();
	}
}
