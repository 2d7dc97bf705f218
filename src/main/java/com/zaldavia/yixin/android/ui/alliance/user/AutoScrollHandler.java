/*
 * Advances the expert home banner: each message moves the activity's viewPager one page on,
 * wrapping to page 0, then reposts the activity's runnable after 3000 ms to keep cycling.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.os.Handler;
import android.os.Message;

final class AutoScrollHandler extends Handler {
    final UserExpertHomeActivity activity;

    AutoScrollHandler(UserExpertHomeActivity activitySrc) {
        activity = activitySrc;
    }

    @Override
    public final void handleMessage(Message msg) {
        // With three pages, an index of 2 or above wraps to 0.
        if (activity.currentIndex > activity.viewPageLists.size() - 1) {
            activity.viewPager.setCurrentItem(0);
        } else if (activity.currentIndex == activity.viewPageLists.size() - 1) {
            activity.viewPager.setCurrentItem(0);
        } else {
            activity.viewPager.setCurrentItem(activity.currentIndex + 1);
        }

        activity.handler.postDelayed(activity.runable, 3000);
    }
}
