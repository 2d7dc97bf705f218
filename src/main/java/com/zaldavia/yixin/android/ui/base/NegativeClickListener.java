/*
 * DialogBuilder attaches this to its positive button: with dismissOnClick it dismisses the dialog
 * first, then calls the builder's positiveListener, if set, with BUTTON2, read at click time.
 */
package com.zaldavia.yixin.android.ui.base;

import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	private final boolean dismissOnClick;
	private final CustomDialog dialog;

	NegativeClickListener(DialogBuilder dialogbuilder, boolean flag, CustomDialog dialog) {
		builder = dialogbuilder;
		dismissOnClick = flag;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		if(dismissOnClick){
			dialog.dismiss();
		}
		if (builder.positiveListener != null) {
			builder.positiveListener.onClick(dialog, DialogInterface.BUTTON2);
		}
	}

}
