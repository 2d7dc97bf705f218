/*
 * Serves the banner's page views straight from a fixed list, one pager position per entry.
 * instantiateItem adds the view at that index and returns the view itself as its key, which
 * isViewFromObject matches by identity, and destroyItem removes the view at the same index.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class MedicalCareDocBannerPagerAdapter extends PagerAdapter {
    final MedicalCareDocMainNUIActivity activity;
    private final List pages;

    MedicalCareDocBannerPagerAdapter(MedicalCareDocMainNUIActivity medicalcaredocmainnuiactivity, List list) {
        super();
        activity = medicalcaredocmainnuiactivity;
        pages = list;
    }

    public final void destroyItem(View view, int i, Object obj) {
        obj = (View)pages.get(i % pages.size());
        ((ViewPager)view).removeView(((View) (obj)));
    }

    public final Object instantiateItem(View view, int i) {
        // A failing addView, as when the view already has a parent, is swallowed and the view is
        // still returned.
        try {
            ((ViewPager)view).addView((View)pages.get(i));
        } catch (Exception exception) { }
        return pages.get(i);
    }

    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public final int getCount() {
        if (pages != null) {
            return pages.size();
        } else {
            return 0;
        }
    }
}
