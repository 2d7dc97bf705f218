/*
 * Dialog button handler that passes the message it was built with to the activity's manager
 * through saveReceivedMsg; the dialog and the button index are not read.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.entity.BaseTalkMsg;

final class DeleteMsgDialogListener implements DialogInterface.OnClickListener {
		
		final MsgListExActivity activity;
		
		private final BaseTalkMsg message;

		DeleteMsgDialogListener(MsgListExActivity activity, BaseTalkMsg message) {
			this.activity = activity;
			this.message = message;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			this.activity.mTalkExManager.saveReceivedMsg(message);
		}
	}
