/*
 * Handles the list dialog's positive button: calls the builder's clickListener, if any, with
 * BUTTON1, then dismisses the dialog whether or not a listener was set.
 */
package com.zaldavia.yixin.android.ui.base;

import android.content.DialogInterface;
import android.view.View;

final class ListPositiveClickListener implements View.OnClickListener {
	final ListDialogBuilder builder;
	private final CancelableDialog dialog;

	ListPositiveClickListener(ListDialogBuilder builder,
			CancelableDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		if (builder.clickListener != null) {
			builder.clickListener.onClick(dialog, DialogInterface.BUTTON1);
		}
		dialog.dismiss();
	}

}
