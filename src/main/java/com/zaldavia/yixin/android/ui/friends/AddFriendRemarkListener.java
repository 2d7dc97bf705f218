/*
 * When a dialog button is pressed, calls NotifyActivity's addFriend with the uid and role the
 * activity holds in mTempUid and mTempRole and the trimmed remark text.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.DialogInterface;
import android.widget.EditText;

final class AddFriendRemarkListener implements DialogInterface.OnClickListener {
	final NotifyActivity activity;

	private final EditText text;

	AddFriendRemarkListener(NotifyActivity a, EditText t) {
		this.activity = a;
		this.text = t;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both temp fields are read only now, so the activity must set them before this dialog can
		// be confirmed.
		activity.addFriend(
				activity.mTempUid, 
				activity.mTempRole, 
				text.getText().toString().trim());
	}
}
