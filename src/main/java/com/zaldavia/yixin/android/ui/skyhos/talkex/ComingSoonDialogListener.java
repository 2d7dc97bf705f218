/*
 * Closes the coming-soon dialog when its OK button is pressed; neither the button index nor the
 * stored listener reference is used.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ComingSoonDialogListener implements OnClickListener {
	final AttachItemClickListener attachItemClickListener;

	ComingSoonDialogListener(AttachItemClickListener attachItemClickListener) {
		this.attachItemClickListener = attachItemClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
