/*
 * Keeps the wizard's dot row in step with the ViewPager: when a page is selected, that page's dot
 * gets dot_current and every other dot gets dot_default. Scroll callbacks are ignored.
 */
package com.zaldavia.yixin.android.ui;

import android.support.v4.view.ViewPager;

import com.zaldavia.yixin.android.R;

/**
 * 引导页切换时更新圆点背景的监听
 * 
 */
final class WizardPageChangeListener implements ViewPager.OnPageChangeListener {
	final WizardActivity activity;

	WizardPageChangeListener(WizardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
		// Do nothing
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
		// Do nothing
	}

	@Override
	public final void onPageSelected(int arg0) {
		// Example: with three dots, selecting page 2 sets dots 0 and 1 to dot_default and dot 2 to
		// dot_current. This relies on mDotImageViews having one entry per page.
		for (int i = 0; i < activity.mDotImageViews.length; i++) {
			if (arg0 != i) {
				activity.mDotImageViews[i]
						.setBackgroundResource(R.drawable.dot_default);
			} else {
				activity.mDotImageViews[arg0]
						.setBackgroundResource(R.drawable.dot_current);
			}
		}
	}
}
