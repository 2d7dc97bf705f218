/*
 * Keeps the pager's dot indicators in step with the current page. On each selection, the dot at
 * the selected index gets the selected drawable and every other dot gets the unselected one.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.support.v4.view.ViewPager;

import com.zaldavia.yixin.android.R;

final class DotPageChangeListener implements ViewPager.OnPageChangeListener {
    final HealthCircleActivity activity;

    DotPageChangeListener(HealthCircleActivity healthCircleActivity) {
        activity = healthCircleActivity;
    }

    public final void onPageScrollStateChanged(int arg0) {
    }

    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * An index at or beyond mDotImageViews.length matches no dot, so all dots end up unselected.
     */
    public final void onPageSelected(int arg0) {
        for (int i = 0; i < activity.mDotImageViews.length; i++) {
            if (arg0 != i) {
                activity.mDotImageViews[i].setBackgroundResource(R.drawable.page_indicator_unselect);
            }
            else {
                activity.mDotImageViews[arg0]
                        .setBackgroundResource(R.drawable.page_indicator_select);
            }
        }
    }

}
