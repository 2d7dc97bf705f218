/*
 * When a dialog button is pressed, passes the text then in the EditText to the activity's
 * doSencondAddFriend, reading it at click time rather than at construction.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.DialogInterface;
import android.widget.EditText;

final class AddDoctorConfirmListener implements DialogInterface.OnClickListener {
	final PersonDetailActivity activity;

	private final EditText text;

	AddDoctorConfirmListener(PersonDetailActivity a, EditText t) {
		this.activity = a;
		this.text = t;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.doSencondAddFriend(text.getText().toString());
	}
}
