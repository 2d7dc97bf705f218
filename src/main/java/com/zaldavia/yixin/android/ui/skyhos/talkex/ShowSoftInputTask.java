/*
 * Timer task scheduled by EmojiTouchListener 90 ms after a touch; it posts what 2 to the
 * activity's handler through the listener's activity reference.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.os.Message;

import java.util.TimerTask;

final class ShowSoftInputTask extends TimerTask {
		
		final EmojiTouchListener touchListener;
		
		ShowSoftInputTask(EmojiTouchListener emojiTouchListener) {
			this.touchListener = emojiTouchListener;
		}

		@Override
		public final void run() {
			Message message = this.touchListener.activity.handler.obtainMessage();
			message.what = 2;
			message.sendToTarget();
		}
	}
