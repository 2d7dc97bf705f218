/*
 * Keeps a looping banner ViewPager in step with its page-indicator dots. The first and last
 * entries in the page list are padding pages, and landing on one jumps to the real page it stands
 * for.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import java.util.List;

final class BannerPageChangeListener implements OnPageChangeListener {
    final TalkMainUIActivity activity;
    private final List pages;
    
    BannerPageChangeListener(TalkMainUIActivity toplbar, List list) {
        super();
        this.activity = toplbar;
        this.pages = list;
    }
    
    public final void onPageScrollStateChanged(int state) {
        
    }

    public final void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    public final void onPageSelected(int position) {
        int index = position;
        // The dot is set from the raw position, before any wrap-around remapping.
        this.activity.setCurDot(index);
        // wrap around at the padding pages on both ends
        if (position == 0) {
            index = this.pages.size() - 2;
        } else if (position == this.pages.size() - 1) {
            index = 1;
        }

        if (position != index) {
            // Passing false makes the jump instant, so the switch from a padding page to its real
            // twin shows no animation.
            this.activity.viewPager.setCurrentItem(index, false);
        }
    }
    
}
