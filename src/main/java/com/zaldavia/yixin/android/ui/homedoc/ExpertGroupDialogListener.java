/*
 * Dialog button listener that builds an intent for DocExpertGroupActivity, with the manager
 * activity as its context, and starts it from the separate host activity.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import com.zaldavia.yixin.android.ui.alliance.DocExpertGroupActivity;

final class ExpertGroupDialogListener implements OnClickListener {
	final KserManagerActivity activity;
	private final Activity hostActivity;

	ExpertGroupDialogListener(KserManagerActivity activity, Activity hostActivity) {
		this.activity = activity;
		this.hostActivity = hostActivity;
	}

	/**
	 * The which argument is not read, so every button wired to this listener opens the same
	 * screen.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		intent.setClass(this.activity, DocExpertGroupActivity.class);
		this.hostActivity.startActivity(intent);
	}
}
