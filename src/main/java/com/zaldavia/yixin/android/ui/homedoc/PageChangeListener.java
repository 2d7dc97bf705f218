/*
 * Records which page of the record screen is showing and starts a server search the first time
 * page 1 is opened.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import com.zaldavia.yixin.android.entity.ConsultDurationItem;
import com.zaldavia.yixin.android.ui.widget.ExpandListener;

final class PageChangeListener implements ExpandListener {
	final HomeDocDocRecordActivity activity;

	PageChangeListener(HomeDocDocRecordActivity activity2) {
		this.activity = activity2;
	}

	public void onExpandChanged(int index) {
		this.activity.showingPageIndex = index;
		// Page 0 is never recorded. Any other index is stored once in pageFirstComeMap, so opening
		// page 1 twice searches only on the first visit, and page 2 is recorded without any
		// search.
		if (index != 0
				&& !this.activity.pageFirstComeMap
						.containsKey(Integer.valueOf(index))) {
			this.activity.pageFirstComeMap.put(Integer.valueOf(index),
					index);
			if (index == 1) {
				this.activity
						.startSearchRecordFromServer(true, false,
								ConsultDurationItem.TYPE_TWO);
			}
		}
	}
}
