/*
 * Pages a fixed list of views in a ViewPager. Each page's view is added to the container when it
 * is instantiated, returned as its own key, and removed by position when destroyed.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/* 通用的viewpager适配 */
public class HSComPageAdapter extends PagerAdapter {
	private List pages;

	public HSComPageAdapter(List pages) {
		this.pages = pages;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) pages.get(position));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// An identity check is enough because instantiateItem returns the view itself as the key.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) pages.get(position));
		return pages.get(position);
	}
}
