/*
 * Dialog button listener tied to a PersonDetailActivity; its click handler has an empty body, so
 * pressing the button runs no code here.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.DialogInterface;

final class AddDoctorCancelListener implements DialogInterface.OnClickListener {
	final PersonDetailActivity activity;

	AddDoctorCancelListener(PersonDetailActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) { }
}
