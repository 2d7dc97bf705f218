/*
 * Posted with a delay to trigger the next banner step.
 */
package com.zaldavia.yixin.android.ui.talk;

final class BannerScrollRunnable implements Runnable {
    final TalkMainUIActivity activity;

    BannerScrollRunnable(
            TalkMainUIActivity talkmainuiactivity) {
        super();
        activity = talkmainuiactivity;
    }

    public final void run() {
        // Sends an empty message to activity.handler, whose handleMessage carries out the page
        // change.
        activity.handler.obtainMessage().sendToTarget();
    }
}
