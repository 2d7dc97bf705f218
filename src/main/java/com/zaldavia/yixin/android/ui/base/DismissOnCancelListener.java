/*
 * Cancel listener that DialogBuilder installs by default; on cancel it dismisses the dialog. The
 * byte constructor only delegates to the private one.
 */
package com.zaldavia.yixin.android.ui.base;

import android.content.DialogInterface;

final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
	final DialogBuilder builder;

	private DismissOnCancelListener(DialogBuilder dialogbuilder) {
		builder = dialogbuilder;
	}

	DismissOnCancelListener(DialogBuilder dialogbuilder, byte byte0) {
		this(dialogbuilder);
	}

	public final void onCancel(DialogInterface dialogInterface) {
		dialogInterface.dismiss();
	}

}
