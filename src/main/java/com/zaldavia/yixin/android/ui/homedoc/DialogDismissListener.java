/*
 * Dialog button callback that only dismisses the dialog it is attached to, whichever button was
 * pressed.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	DialogDismissListener(HomeDocManageActivity activity) {
		this.activity=activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
	final HomeDocManageActivity activity;
}
