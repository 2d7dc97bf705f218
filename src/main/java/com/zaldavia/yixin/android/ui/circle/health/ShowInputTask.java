/*
 * Timer task that posts a message with what = 2 to the activity's handler, moving the follow-up
 * off the timer thread.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.os.Message;

import java.util.TimerTask;

final class ShowInputTask extends TimerTask {
	final ShowInputTouchListener owner;

	ShowInputTask(final ShowInputTouchListener showinputtouchlistener) {
		super();
		owner = showinputtouchlistener;
	}

	public final void run() {
		Message message = owner.activity.handler.obtainMessage();
		message.what = 2;
		message.sendToTarget();
	}
}
