/*
 * Timer task that, unless the list's state is 3, sends message 1000, the code PullToRefreshHandler
 * reacts to, to the list's handler.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.os.Message;

import java.util.TimerTask;

final class RefreshTimeoutTask extends TimerTask
{
    final PullToRefreshListView listView;

    RefreshTimeoutTask(final PullToRefreshListView listView) {
        this.listView = listView;
    }

	@Override
    public final void run() {
        if (this.listView.state != 3) {
            final Message obtain = Message.obtain();
            obtain.what = 1000;
            this.listView.handler.sendMessage(obtain);
		}
	}
}
