/*
 * Dialog button handler whose click just dismisses the dialog that sent it, leaving the activity
 * and the talk state unchanged.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final TalkGroupManagerActivity activity;
	
	CancelClickListener(TalkGroupManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
