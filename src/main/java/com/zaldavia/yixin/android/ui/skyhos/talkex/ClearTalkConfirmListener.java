/*
 * On confirmation, shows a progress dialog and then deletes the current talk on a new thread
 * through ClearTalkTask, so the deletion runs off the dialog's UI thread.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;

final class ClearTalkConfirmListener implements DialogInterface.OnClickListener {
		
		final MsgListExActivity activity;
		
		ClearTalkConfirmListener(MsgListExActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			activity.showProgressDialog(activity.getString(R.string.dialog_clean_cache_title), activity.getString(R.string.dialog_clean_cache_message));
			new Thread(new ClearTalkTask(ClearTalkConfirmListener.this)).start();
		}
	}
