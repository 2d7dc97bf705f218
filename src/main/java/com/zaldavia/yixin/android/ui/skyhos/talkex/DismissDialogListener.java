/*
 * Dialog button handler that only dismisses the dialog it is attached to; the stored activity is
 * not read by the click.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
		
		final MsgListExActivity activity;
		
		DismissDialogListener(MsgListExActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
