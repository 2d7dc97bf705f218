/*
 * Keeps the picture viewer's page counter and current index in step with the pager. On each page
 * selection it writes a one-based "position/total" title and stores the zero-based position in
 * currIndex, which the pager adapter reads to find the current photo view.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.support.v4.view.ViewPager;

/**
 * 图片预览ViewPager页面切换事件监听器声明。
 */
final class CollectPicPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final CollectPicViewActivity activity;
	
	/**
	 * 构造实例。
	 * @param activity 视图容器的引用。
	 */
	CollectPicPageChangeListener(final CollectPicViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(final int state) {}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {}

	@Override
	public final void onPageSelected(final int position) {
		// Position is zero-based, so selecting position 2 in a list of 10 pictures shows 3/10.
		activity.tvTitle.setText(
			new StringBuilder(String.valueOf(position + 1))
				.append("/")
				.append(activity.picFavList.size())
				.toString());
		activity.currIndex = position;
	}

}
