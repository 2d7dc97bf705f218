/*
 * Serves a fixed list of prebuilt views as ViewPager pages, adding a page's view to the pager when
 * it is instantiated and removing it when it is destroyed.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class MsgPagerAdapter extends PagerAdapter {
	final MsgListExActivity activity;

	private List                     views     = null;

	public MsgPagerAdapter(MsgListExActivity msgListExActivity, List viewList) {
		activity = msgListExActivity;
		views = viewList;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public final int getCount() {
		return views.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == (arg1);
	}
}
