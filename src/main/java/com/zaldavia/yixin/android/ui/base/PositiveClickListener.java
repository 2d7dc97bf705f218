/*
 * DialogBuilder attaches this to its negative button: with dismissOnClick it dismisses the dialog
 * first, then calls the builder's negativeListener, if set, with BUTTON1, read at click time.
 */
package com.zaldavia.yixin.android.ui.base;

import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	private final boolean dismissOnClick;
	private final CustomDialog dialog;

	PositiveClickListener(DialogBuilder dialogbuilder, boolean flag, CustomDialog dialog) {
		builder = dialogbuilder;
		dismissOnClick = flag;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		if(dismissOnClick){
			dialog.dismiss();
		}
		if (builder.negativeListener != null) {
			builder.negativeListener.onClick(dialog, DialogInterface.BUTTON1);
		}
	}

}
