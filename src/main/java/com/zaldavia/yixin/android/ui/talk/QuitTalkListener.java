/*
 * Handles the confirm button of the leave-talk dialog by showing a progress dialog and then
 * calling the talk manager's sendTalkOwner with the stored talk id.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;

final class QuitTalkListener implements
		android.content.DialogInterface.OnClickListener {
	final TalkMainUIActivity activity;
	private final String talkId;

	QuitTalkListener(TalkMainUIActivity talkmainuiactivity, String s) {
		super();
		activity = talkmainuiactivity;
		talkId = s;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		this.activity
				.showProgressDialog(
						this.activity.getString(R.string.talk_leave_title),
						this.activity.getString(R.string.waitting));
		this.activity.mTalkManager.sendTalkOwner(talkId);
	}
}
