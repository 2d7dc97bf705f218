/*
 * Pages a fixed list of ready-made Views through a ViewPager: each page object is the View itself,
 * added to the pager when a page is created and removed when it is destroyed.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class CirclePagerAdapter extends PagerAdapter {
	final HealthCircleActivity activity;
    private List items;

    public CirclePagerAdapter(final HealthCircleActivity healthCircleActivity, List items) {
    super();
    this.items = null;
        activity = healthCircleActivity;
    this.items = items;
    }

    public final void destroyItem(View view, int position, Object obj) {
    ((ViewPager) view).removeView((View) items.get(position));
    }

    public final int getCount() {
    return items.size();
    }

    public final Object instantiateItem(View view, int position) {
    ((ViewPager) view).addView((View) items.get(position), 0);
    return items.get(position);
    }

    /**
     * Comparing by identity works because instantiateItem returns the same View that it added to
     * the pager.
     */
    public final boolean isViewFromObject(View view, Object obj) {
    return view == obj;
    }
}
