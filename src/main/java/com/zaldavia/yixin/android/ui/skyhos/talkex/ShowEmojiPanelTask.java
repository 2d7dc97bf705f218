/*
 * Timer task that posts a message with what 1 to the activity's handler, so the panel change runs
 * on that handler's thread.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.os.Message;

import java.util.TimerTask;

final class ShowEmojiPanelTask extends TimerTask {
		
		final MsgListExActivity activity;
		
		ShowEmojiPanelTask(MsgListExActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			Message message = this.activity.handler.obtainMessage();
			message.what = 1;
			message.sendToTarget();
		}
	}
