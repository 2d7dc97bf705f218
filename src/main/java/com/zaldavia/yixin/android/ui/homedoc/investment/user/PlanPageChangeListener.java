/*
 * Keeps the plan and history tab buttons in step with the ViewPager and loads each page's list
 * from the server the first time that page is shown. The chosen tab is marked selected and made
 * unclickable, the other tab becomes clickable again, and DataType records which list is active.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import android.support.v4.view.ViewPager;

/**
 * ViewPager页面改变监听
 */
final class PlanPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final UserHealthPlanActivity activity;
	
	PlanPageChangeListener(UserHealthPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int index) {
		// Any page other than 0 or 1 leaves the buttons and DataType as they were.
		switch (index) {
		case 0:
			activity.planBtn.setSelected(true);
			activity.planBtn.setClickable(false);
			activity.historyBtn.setClickable(true);
			activity.historyBtn.setSelected(false);
			activity.DataType = activity.TYPE_PLAN;
			break;

		case 1:
			activity.planBtn.setSelected(false);
			activity.planBtn.setClickable(true);
			activity.historyBtn.setSelected(true);
			activity.historyBtn.setClickable(false);
			activity.DataType = activity.TYPE_HISTORY;
			break;
		}

		// 只有pageFirstComeMap中不存在index时才加载
		if (!activity.pageFirstComeMap.containsKey(index)) {
			activity.pageFirstComeMap.put(index, index);
			// The page index is compared with TYPE_PLAN and TYPE_HISTORY, so those constants must
			// equal positions 0 and 1 for a first visit to load anything. The index is put in the
			// map even when no branch matches.
			if (index == activity.TYPE_PLAN) {
				activity.loadDataFromServer(true, activity.TYPE_PLAN,activity.planList,activity.planadapter,activity.itemMap1,activity.DocId,activity.ServiceId);
			} else if (index == activity.TYPE_HISTORY) {
				activity.loadDataFromServer(true, activity.TYPE_HISTORY,activity.historyList,activity.historyadapter,activity.itemMap2,activity.DocId,activity.ServiceId);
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
