/*
 * Background thread that fetches upcoming reminders from the activity's life clock manager and
 * posts them to the activity's handler as message 12.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.os.Message;

import java.util.ArrayList;

public final class RemindFetchThread extends Thread implements Runnable
{
    private final LifeClockMainActivity activity;

    public RemindFetchThread(LifeClockMainActivity activity)
    {
        this .activity= activity;
    }

	public final void run() {
		ArrayList list = null;
		if (this.activity.mLifeClockManager != null) {
			list = this.activity.mLifeClockManager.getUpcomingReminders();
		}
		// A null list is still posted when there is no manager, but nothing is posted when the
		// handler is missing or the window is closed.
		if ((this.activity.handler != null) && (this.activity.mCurrWinOpen)) {
			Message message = new Message();
			message.what = 12;
			message.obj = list;
			this.activity.handler.sendMessage(message);
		}
		// Clears the activity's thread reference even when nothing was posted.
		this.activity.mThreadGetRemind = null;
	}
}
