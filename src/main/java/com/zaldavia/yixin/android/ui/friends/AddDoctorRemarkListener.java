/*
 * When a dialog button is pressed, passes the EditText's current text, untrimmed, to the
 * activity's doSencondAddDoctor, reading the field at click time.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.DialogInterface;
import android.widget.EditText;

final class AddDoctorRemarkListener implements DialogInterface.OnClickListener {
	final PersonDetailActivity activity;
	
	private final EditText text;
	
	AddDoctorRemarkListener(PersonDetailActivity a, EditText e) {
		this.activity = a;
		this.text = e;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.doSencondAddDoctor(text.getText().toString());
	}
}
