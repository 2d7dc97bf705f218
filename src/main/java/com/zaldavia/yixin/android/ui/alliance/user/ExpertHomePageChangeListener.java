/*
 * Forwards each newly selected pager index to the activity's setCurDot; the scroll-state and
 * scroll-offset callbacks do nothing.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.support.v4.view.ViewPager;

final class ExpertHomePageChangeListener implements ViewPager.OnPageChangeListener {
    final UserExpertHomeActivity activity;

    ExpertHomePageChangeListener(UserExpertHomeActivity activitySrc) {
        activity = activitySrc;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public final void onPageSelected(int arg0) {
        activity.setCurDot(arg0);
    }
}
