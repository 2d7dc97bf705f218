/*
 * When run, sends an empty message to the activity's handler, which then performs one auto-scroll
 * step.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

final class AutoScrollRunnable implements Runnable {
    final UserExpertHomeActivity activity;

    AutoScrollRunnable(UserExpertHomeActivity activitySrc) {
        activity = activitySrc;
    }

    @Override
    public final void run() {
        activity.handler.obtainMessage().sendToTarget();

    }

}
