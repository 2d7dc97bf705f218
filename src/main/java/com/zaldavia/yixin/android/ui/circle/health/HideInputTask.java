/*
 * Timer task that, when it fires, posts a message with what = 1 to the activity's handler, so the
 * follow-up runs on the handler's thread rather than the timer thread.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.os.Message;

import java.util.TimerTask;

final class HideInputTask extends TimerTask {
	final ShowInputClickListener owner;

	HideInputTask(final ShowInputClickListener showinputclicklistener) {
		super();
		owner = showinputclicklistener;
	}

	public final void run() {
		Message message = owner.activity.handler.obtainMessage();
		message.what = 1;
		message.sendToTarget();
	}
}
