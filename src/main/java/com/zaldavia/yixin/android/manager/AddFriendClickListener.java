/*
 * Debounces content-change notifications: each onChange cancels the BackgroundTask's pending
 * timerTask and schedules a new one on its shared timer 100 ms later.
 */
package com.zaldavia.yixin.android.manager;

import android.database.ContentObserver;

final class AddFriendClickListener extends ContentObserver {
    final BackgroundTask backgroundTask;

    AddFriendClickListener(BackgroundTask backgroundtask) {
    	super(null);
        backgroundTask = backgroundtask;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (backgroundTask.timerTask != null) {
            backgroundTask.timerTask.cancel();
        }
        // So a burst of changes runs one sync, 100 ms after the last change.
        backgroundTask.timerTask = new DeleteFriendConfirmListener(this);
        backgroundTask.timer.schedule(backgroundTask.timerTask, 100);
    }
}
