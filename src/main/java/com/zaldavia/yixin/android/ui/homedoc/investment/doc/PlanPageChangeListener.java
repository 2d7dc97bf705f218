/*
 * Keeps the record activity's tab buttons and type in step with the pager, and loads each page's
 * data the first time that page is shown.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.support.v4.view.ViewPager;

/**
 * @Description: 分页
 */
final class PlanPageChangeListener implements ViewPager.OnPageChangeListener {
	
	private final DocHealthPlanRecordActivity recordActivity;

	PlanPageChangeListener(DocHealthPlanRecordActivity docHealthPlanRecordActivity) {
		this.recordActivity = docHealthPlanRecordActivity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int page) {
		// Pages 0 and 1 set type and make the matching button selected and unclickable. Other
		// pages leave both unchanged.
		switch (page) {
		case 0:
			recordActivity.type = 0;
			recordActivity.btnInExecution.setSelected(true);
			recordActivity.btnInExecution.setClickable(false);
			recordActivity.btnHistory.setClickable(true);
			recordActivity.btnHistory.setSelected(false);
			break;
		case 1:
			recordActivity.type = 1;
			recordActivity.btnHistory.setSelected(true);
			recordActivity.btnHistory.setClickable(false);
			recordActivity.btnInExecution.setClickable(true);
			recordActivity.btnInExecution.setSelected(false);
			break;
		}

		// pageFirstComeMap records visited pages, so a load runs only on the first visit.
		// Selecting 1, then 0, then 1 again loads page 1 and page 0 once each. The second argument
		// here is false, unlike in the pull listeners.
		if (!recordActivity.pageFirstComeMap.containsKey(page)) {
			recordActivity.pageFirstComeMap.put(page, page);
			if (page == 0) {
				recordActivity.getDataFromServer(true, false, 0);
			} else if (page == 1) {
				recordActivity.getDataFromServer(true, false, 1);
			}
		}
	}
}
