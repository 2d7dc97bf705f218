/*
 * Serves a fixed list of prebuilt views to a ViewPager: a page is shown by adding its view to the
 * pager and hidden by removing it, and the view itself is the page key.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class ExpertHomePagerAdapter extends PagerAdapter {
    final UserExpertHomeActivity activity;
    private final List views;

    ExpertHomePagerAdapter(UserExpertHomeActivity activitySrc, List list) {
        activity = activitySrc;
        views = list;
    }

    @Override
    public final void destroyItem(View arg0, int arg1, Object arg2) {
        ViewPager pViewPager = ((ViewPager) arg0);
        pViewPager.removeView((View) views.get(arg1));
    }

    @Override
    public final Object instantiateItem(View arg0, int arg1) {
        ViewPager pViewPager = ((ViewPager) arg0);
        pViewPager.addView((View) views.get(arg1));
        // Returning the view as the key is what lets isViewFromObject match pages by identity.
        return views.get(arg1);
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public final int getCount() {
        // A null list gives zero pages.
        return views != null ? views.size() : 0;
    }
}
