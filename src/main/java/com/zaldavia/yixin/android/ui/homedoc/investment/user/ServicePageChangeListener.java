/*
 * Syncs the three tab buttons of the service screen with the ViewPager, records the chosen list
 * type, shows or hides the button bar and triggers a page's first load. On each page change the
 * matching tab becomes selected and unclickable, the other two become clickable, and both index
 * and serviceType get the matching constant.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
*切换item
*/
final class ServicePageChangeListener implements ViewPager.OnPageChangeListener {

	final UserHaveHealthServiceMainActivity activity;

	ServicePageChangeListener(UserHaveHealthServiceMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) { // 翻页选定当前页
		switch (position) {
		case 0:
			activity.mServiceBtn.setSelected(false);
			activity.mNoMoneyBtn.setSelected(true);
			activity.mFlishBtn.setSelected(false);
			activity.mServiceBtn.setClickable(true);
			activity.mNoMoneyBtn.setClickable(false);
			activity.mFlishBtn.setClickable(true);
			activity.index = activity.nomoney;
			activity.serviceType = activity.nomoney;

			break;
		case 1:
			activity.mServiceBtn.setSelected(true);
			activity.mNoMoneyBtn.setSelected(false);
			activity.mFlishBtn.setSelected(false);
			activity.mServiceBtn.setClickable(false);
			activity.mNoMoneyBtn.setClickable(true);
			activity.mFlishBtn.setClickable(true);
			activity.serviceType = activity.service;
			activity.index = activity.service;

			break;
		case 2:
			activity.mServiceBtn.setSelected(false);
			activity.mNoMoneyBtn.setSelected(false);
			activity.mFlishBtn.setSelected(true);
			activity.mServiceBtn.setClickable(true);
			activity.mNoMoneyBtn.setClickable(true);
			activity.mFlishBtn.setClickable(false);
			activity.serviceType = activity.finsh;
			activity.index = activity.finsh;
			break;
		// Other positions change no buttons and keep index and serviceType as they were, but they
		// still go through the visibility and first-load steps below.
		default:
			break;
		}
		// 根据列表是否为空决定按钮栏是否可见
		if (activity.mServiceDateList1.size() > 0) {
			activity.healthBtnLL.setVisibility(View.VISIBLE);
		} else {
			activity.healthBtnLL.setVisibility(View.INVISIBLE);
		}
		// 第一次进入
		if (!activity.pageFirstComeMap.containsKey(position)) {
			activity.pageFirstComeMap.put(position, position);
			// 进入页面先去加载数据
			if (position == activity.nomoney) {
				activity.loadDataFromServer(true, activity.nomoney);
			} else if (position == activity.service) {
				activity.loadDataFromServer(true, activity.service);
			} else if (position == activity.finsh) {
				activity.loadDataFromServer(true, activity.finsh);
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
}
