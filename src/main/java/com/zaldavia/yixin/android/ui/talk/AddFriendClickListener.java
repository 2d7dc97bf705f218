/*
 * Handles the click on an add-friend dialog button by passing the stored user id, the type and the
 * trimmed text of the message box to the activity's addFriend.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.content.DialogInterface;
import android.widget.EditText;

final class AddFriendClickListener implements
		android.content.DialogInterface.OnClickListener {
	final TalkMainUIActivity activity;
	private final EditText messageEdit;
	private final long uid;
	private final int type;

	AddFriendClickListener(TalkMainUIActivity talkmainuiactivity,
			long l, int j, EditText edittext) {
		super();
		activity = talkmainuiactivity;
		uid = l;
		type = j;
		messageEdit = edittext;
	}

	/**
	 * The EditText is read when the button is clicked, not when the listener is built, so the text
	 * sent is whatever the user typed last.
	 */
	public final void onClick(DialogInterface dialoginterface, int i) {
		this.activity.addFriend(this.uid, this.type, this.messageEdit
				.getText().toString().trim());
	}
}
