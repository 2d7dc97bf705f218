package com.zaldavia.yixin.android.ui.homedoc;

import com.zaldavia.yixin.android.entity.ConsultServiceItem;
import com.zaldavia.yixin.android.ui.widget.ExpandListener;

/**
 * Loads record pages from the server lazily, once per page.
 */
final class KserUsePageChangeListener implements ExpandListener {
	final KserRecordOfUseActivity activity;

	KserUsePageChangeListener(KserRecordOfUseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onExpandChanged(int index) {
		activity.showingPageIndex = index;
		// Page 0 is loaded at start; pages 1 and 2 fetch only on their first showing.
		if (index != 0 && !activity.pageFirstComeMap.containsKey(index)) {
			activity.pageFirstComeMap.put(index, index);
			if (index == 1) {
				activity.startSearchRecordFromServer(true, false, ConsultServiceItem.STATE_ACTIVE);
			} else if (index == 2) {
				activity.startSearchRecordFromServer(true, false, ConsultServiceItem.STATE_CLOSED);
			}
		}
	}
}
