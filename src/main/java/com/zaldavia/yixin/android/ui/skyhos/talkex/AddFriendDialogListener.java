/*
 * Dialog button handler that passes the activity's pending uid and role, along with the trimmed
 * text typed into the dialog's input field, to the activity's addFriend call.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.content.DialogInterface;
import android.widget.EditText;

final class AddFriendDialogListener implements DialogInterface.OnClickListener {
		
		final MsgListExActivity activity;
		
		private final EditText inputText;

		AddFriendDialogListener(MsgListExActivity activity, EditText inputText) {
			this.activity = activity;
			this.inputText = inputText;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			this.activity.addFriend(this.activity.mTempUid, this.activity.mTempRole, this.inputText.getText().toString().trim());
		}
	}
