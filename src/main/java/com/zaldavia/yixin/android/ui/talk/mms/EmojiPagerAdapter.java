/*
 * Shows a fixed list of prebuilt emoji views in a ViewPager. Each page's view is added to the
 * pager when it is instantiated and removed when it is destroyed, and the view also serves as its
 * own page key.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class EmojiPagerAdapter extends PagerAdapter
{
    final MsgListActivity activity;

    private List pages = null;

    public EmojiPagerAdapter(MsgListActivity parent, List pages)
    {
        activity = parent;
        // The list is kept as given, and getCount follows its current size.
        this.pages = pages;
    }

    @Override
    public final void destroyItem(View container, int position, Object object)
    {
        ((ViewPager) container).removeView((View) this.pages.get(position));
    }

    @Override
    public final int getCount()
    {
        return this.pages.size();
    }

    @Override
    public final Object instantiateItem(View container, int position)
    {
        ((ViewPager) container).addView((View) this.pages.get(position), 0);
        return this.pages.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        // Because instantiateItem returns the page view itself, comparing identity is enough to
        // match a view to its key.
        return view == object;
    }
}
