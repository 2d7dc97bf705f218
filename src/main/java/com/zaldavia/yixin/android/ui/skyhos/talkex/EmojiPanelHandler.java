/*
 * Handler for the timer tasks' messages: what 1 shows the emoji panel and makes the attachment
 * panel visible, what 2 hides both, and other codes are ignored.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class EmojiPanelHandler extends Handler {
		
		final MsgListExActivity activity;
		
		EmojiPanelHandler(MsgListExActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				this.activity.bottomEmojiLayout.setVisibility(View.VISIBLE);
				// 8 is the value of View.GONE, so this is the same check as a GONE comparison.
				if (this.activity.mAttachLayout.getVisibility() == 8) {
					this.activity.mAttachLayout.setVisibility(View.VISIBLE);
				}
			} else if (msg.what == 2) {
				this.activity.bottomEmojiLayout.setVisibility(View.GONE);
				if (this.activity.mAttachLayout.getVisibility() == View.VISIBLE) {
					this.activity.mAttachLayout.setVisibility(View.GONE);
				}
			}
		}
	}
