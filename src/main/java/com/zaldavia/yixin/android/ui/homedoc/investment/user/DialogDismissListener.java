/*
 * Click handler that dismisses the Dialog passed in at construction; the activity reference is
 * stored, but a click touches only the dialog.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	
	final UserHealthHostingSettingActivity activity;
	
	private final Dialog dialog;
	
	DialogDismissListener(UserHealthHostingSettingActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
