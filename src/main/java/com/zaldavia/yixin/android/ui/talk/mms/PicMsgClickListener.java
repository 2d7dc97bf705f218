/*
 * Handles taps on a picture message bubble, branching on the owner's current message status.
 * Status 2 resends the message through TalkManager if the local file still exists. Statuses 3, 4
 * and 5 open TalkPicViewActivity for the message, guarded by the owner's isViewing flag, and other
 * statuses ignore the tap.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.ui.talk.TalkPicViewActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.File;

final class PicMsgClickListener implements android.view.View.OnClickListener {
	PicMsgClickListener(PicTalkMsgView owner1) {
		super();
		this.owner = owner1;
	}

	public final void onClick(View view) {
		// Read at click time, so it reflects the message from the most recent bindMessage.
		switch (this.owner.message.status) {
		case 2:
			// An empty path or a missing file shows a toast, and no resend is requested.
			if (TextUtils.isEmpty(this.owner.message.filePath) || !new File(owner.message.filePath).exists()) {
				CommonUtils.showGlobalToast(this.owner.context.getString(R.string.mms_file_not_found));
			} else {
				this.owner.resendView.setVisibility(View.GONE);
				TalkManager.getInstance().resendMsg(this.owner.message.msgSerialNum, this.owner.fromSelf);
			}
			break;
		case 3:
		case 4:
		case 5:
			// isViewing blocks a second launch while one is in progress; every branch below resets
			// it to false.
			if (!this.owner.isViewing) {
				this.owner.isViewing = true;
				if (TextUtils.isEmpty(this.owner.message.filePath)) {
					this.owner.isViewing = false;
				} else if (!new File(owner.message.filePath).exists()) {
					CommonUtils.showGlobalToast(this.owner.context.getString(R.string.mms_file_not_found));
					this.owner.isViewing = false;
				} else {
					Intent intent = new Intent();
					Bundle extras = new Bundle();
					extras.putString("talk_id", this.owner.message.talkId);
					extras.putString("msgSerialNum", this.owner.message.msgSerialNum);
					intent.putExtras(extras);
					// Records the talk id in a static field of MsgListActivity before the viewer
					// starts.
					MsgListActivity.remberViewMsgInTalkId = this.owner.message.talkId;
					intent.setClass(this.owner.context, TalkPicViewActivity.class);
					this.owner.context.startActivity(intent);
					// startActivity returns without waiting for the viewer, so the flag clears at
					// once.
					this.owner.isViewing = false;
				}
			}
		}
	}

	private final PicTalkMsgView owner;
}
