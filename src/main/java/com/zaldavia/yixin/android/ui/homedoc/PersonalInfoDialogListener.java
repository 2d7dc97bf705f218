/*
 * Dialog button listener that starts PersonalInformationActivity from the host activity, with the
 * host as the intent context. The which argument is not read, so every button bound to it leads to
 * the same screen, and the manager activity plays no part in the click.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import com.zaldavia.yixin.android.ui.setting.personalinformation.PersonalInformationActivity;

final class PersonalInfoDialogListener implements OnClickListener {
	final KserManagerActivity activity;
	private final Activity hostActivity;

	PersonalInfoDialogListener(KserManagerActivity activity, Activity hostActivity) {
		this.activity = activity;
		this.hostActivity = hostActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.hostActivity,
				PersonalInformationActivity.class);
		this.hostActivity.startActivity(intent);
	}
}
