/*
 * Pager adapter over WizardActivity.pageViews. Each position's prebuilt View is added to the pager
 * when instantiated and removed when destroyed, and that View also serves as the page key. No
 * adapter state is saved or restored.
 */
package com.zaldavia.yixin.android.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 每一页的ViewPager适配器
 * 
 * 
 */
final class WizardPagerAdapter extends PagerAdapter {
	final WizardActivity activity;

	WizardPagerAdapter(WizardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		// The identity test works because instantiateItem returns the same View instance that it
		// added.
		return arg0 == arg1;
	}

	@Override
	public final int getItemPosition(Object object) {
		// Defers to PagerAdapter's default, which reports every position as unchanged, so
		// notifyDataSetChanged does not rebuild the pages.
		return super.getItemPosition(object);
	}

	/**
	 * Removes the prebuilt view from the pager but keeps it in pageViews, so a later
	 * instantiateItem for that position adds the same instance back.
	 */
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(
				(View) activity.pageViews.get(position));
	}

	/**
	 * Instantiate a view and add it to pager
	 */
	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
		// Do nothing
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View container) {
		// Do nothing
	}

	@Override
	public final void finishUpdate(View container) {
		// Do nothing
	}
}
