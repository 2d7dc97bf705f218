package com.zaldavia.yixin.android.ui.modules.search;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The province, city and area pages of the place picker. Pages after the first are offered only
 * once the level before them has been chosen, and never beyond the level the caller asked for.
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
		int count = 1;
		if (activity.req_Level >= FindPlaceNUIActivity.REQ_LEVEL_2 && activity.cityList != null
				&& !activity.cityList.isEmpty()) {
			count = 2;
			if (activity.req_Level >= FindPlaceNUIActivity.REQ_LEVEL_3 && activity.areaList != null
					&& !activity.areaList.isEmpty()) {
				count = 3;
			}
		}
		return Math.min(count, pages.size());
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
