/*
 * Receives message 1000 from RefreshTimeoutTask and looks up the list view and its
 * timeOutListener; other messages are ignored.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PullToRefreshHandler extends Handler
{
    /**
     * Weak, so queued messages don't keep the list view alive; once the view is collected, message
     * 1000 does nothing.
     */
    WeakReference viewRef;

    public PullToRefreshHandler(final PullToRefreshListView pullToRefreshListView) {
        this.viewRef = new WeakReference(pullToRefreshListView);
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
			case 1000:
				PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) this.viewRef.get();
				if (pullToRefreshListView != null && pullToRefreshListView.timeOutListener != null) {
					ListRefreshCallback listRefreshCallback = pullToRefreshListView.timeOutListener;
				}
				break;
		}
	}
}
