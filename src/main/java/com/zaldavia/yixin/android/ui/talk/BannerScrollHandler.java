/*
 * Advances the banner by one page on each message and schedules the next advance on the activity's
 * handler.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.os.Handler;
import android.os.Message;

final class BannerScrollHandler extends Handler {
    final TalkMainUIActivity activity;

    BannerScrollHandler(
            TalkMainUIActivity talkmainuiactivity) {
        super();
        activity = talkmainuiactivity;
    }

    public final void handleMessage(Message message) {
        // Moves one page forward with animation; BannerPageChangeListener turns a landing on the
        // trailing padding page into a jump back to page 1.
        activity.viewPager.setCurrentItem(
                activity.viewPager.getCurrentItem() + 1, true);
        // Posts activity.runable three seconds later, so each handled message schedules the next
        // one.
        activity.handler.postDelayed(activity.runable, 3000L);
    }
}
