/*
 * Timer task that runs a contact sync with server upload enabled on the BackgroundTask timer
 * thread once the debounce delay ends.
 */
package com.zaldavia.yixin.android.manager;

import java.util.TimerTask;

final class DeleteFriendConfirmListener extends TimerTask {

    final AddFriendClickListener observer;

    DeleteFriendConfirmListener(AddFriendClickListener addfriendclicklistener) {
        observer = addfriendclicklistener;
    }

    @Override
    public final void run() {
        observer.backgroundTask.onContactChange(true);
    }
}
