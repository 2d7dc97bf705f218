/*
 * Handler that flips the attachment panel between gone and visible on any message, whatever its
 * contents.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class AttachToggleHandler extends Handler {
		
		final MsgListExActivity activity;
		
		AttachToggleHandler(MsgListExActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void handleMessage(Message msg) {
			if (this.activity.mAttachLayout.getVisibility() == View.GONE) {
				this.activity.mAttachLayout.setVisibility(View.VISIBLE);
			} else {
				this.activity.mAttachLayout.setVisibility(View.GONE);
				this.activity.bottomEmojiLayout.setVisibility(View.GONE);
			}
			// Selecting index size() moves the list to its end, so the newest message stays in
			// view after the panel changes the layout.
			this.activity.mListView.setSelection(this.activity.mAllMsgsData.size());
		}
	}
