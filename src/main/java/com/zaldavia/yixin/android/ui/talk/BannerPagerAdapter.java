/*
 * Supplies the banner ViewPager with views taken directly from a shared list. Each list entry is
 * both the page view and its key object.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class BannerPagerAdapter extends PagerAdapter {
    final TalkMainUIActivity activity;
    private final List pages;
    
    
    BannerPagerAdapter(TalkMainUIActivity toplbar, List list) {
        super();
        this.activity = toplbar;
        this.pages = list;
    }
    
    public final void destroyItem(View view, int i, Object obj) {
        // The modulo keeps the index inside the list even if the pager asks for a position past
        // its end.
        View page = (View) this.pages.get(i % this.pages.size());
        ((ViewPager) view).removeView(page);
    }

    public final Object instantiateItem(View container, int i) {
        // Any exception from addView is swallowed, and the same view is still returned as the page
        // object.
        try {
            ((ViewPager) container).addView((View) this.pages.get(i));
        } catch (Exception e) {
        }

        return this.pages.get(i);
    }

    public final boolean isViewFromObject(View view, Object obj) {
        // Uses an identity check, which works because instantiateItem returns the view itself as
        // the key.
        return view == obj;
    }

    public final int getCount() {
        // A null list counts as zero pages.
        return this.pages != null ? this.pages.size() : 0;
    }
}
