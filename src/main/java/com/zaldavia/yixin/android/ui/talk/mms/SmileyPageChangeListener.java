/*
 * Page listener for the smiley pager that keeps the dot indicators in step: on each selection the
 * dot at the new position gets the focus drawable and every other dot the normal one; scroll
 * callbacks are ignored.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.support.v4.view.ViewPager;

import com.zaldavia.yixin.android.R;

final class SmileyPageChangeListener implements ViewPager.OnPageChangeListener {

	final MsgListActivity activity;

    SmileyPageChangeListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {

        // A position past the last dot leaves every dot normal, since no index matches it.
        for (int i = 0; i < activity.mDotImageViews.length; i++) {
            if (position != i) {
                activity.mDotImageViews[i].setBackgroundResource(R.drawable.icon_pageindex_normal);
            } else {
                activity.mDotImageViews[position].setBackgroundResource(R.drawable.icon_pageindex_focus);
            }
        }
    }
}
