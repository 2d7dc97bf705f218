package com.zaldavia.yixin.android.ui.modules.search;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The province, city and area pages of the place picker, as many as the levels the caller asked
 * for.
 */
final class PlacePagerAdapter extends PagerAdapter {

	private final Context context;

	private final FindPlaceNUIActivity activity;

	private final List pages;

	PlacePagerAdapter(Context context, FindPlaceNUIActivity activity, List pages) {
		this.context = context;
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public int getCount() {
		// One page per level asked for: province, then city, then area.
		return Math.max(1, Math.min(activity.req_Level, pages.size()));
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
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
