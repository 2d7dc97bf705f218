package com.zaldavia.yixin.android.ui.widget.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages are views given up front; page i is pages.get(i).
 */
public class ComRecordViewPagerAdapter extends PagerAdapter {

	private List pages;

	public ComRecordViewPagerAdapter(List pages) {
		this.pages = pages;
	}

	public final List getPages() {
		return pages;
	}

	@Override
	public int getCount() {
		return pages == null ? 0 : pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) pages.get(position);
		if (page.getParent() != null) {
			((ViewGroup) page.getParent()).removeView(page);
		}
		container.addView(page, 0);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages may be removed from the list (ComRecordLayoutEX.removeTab): let the pager re-ask.
		return POSITION_NONE;
	}
}
