/*
 * Updates the banner dot on each selection and keeps the looping pager on real pages, since the
 * list holds copies at both ends. With 5 pages, landing on 0 jumps without animation to 3 and
 * landing on 4 jumps to 1; that jump selects the target page in turn.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import java.util.List;

final class MedicalCareDocBannerPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final MedicalCareDocMainNUIActivity activity;
    private final List pages;

    MedicalCareDocBannerPageChangeListener(MedicalCareDocMainNUIActivity medicalcaredocmainnuiactivity, List list) {
        super();
        activity = medicalcaredocmainnuiactivity;
        pages = list;
    }

    public final void onPageScrollStateChanged(int i) {
    }

    public final void onPageScrolled(int i, float f, int j) {
    }

    public final void onPageSelected(int i) {
        activity.setCurDot(i);
        // The first and last pages are copies; jump to the matching real page
        int j;
        if (i == 0) {
            j = pages.size() - 2;
        } else
        if (i == pages.size() - 1) {
            j = 1;
        } else {
            j = i;
        }
        if (i != j) {
            activity.viewPager.setCurrentItem(j, false);
        }
    }
}
