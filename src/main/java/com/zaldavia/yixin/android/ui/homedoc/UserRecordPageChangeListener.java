/*
 * Tracks the shown page of the user record screen and, the first time page 1 appears, loads its
 * records from the server as TYPE_TWO.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import com.zaldavia.yixin.android.entity.ConsultDurationItem;
import com.zaldavia.yixin.android.ui.widget.ExpandListener;

final class UserRecordPageChangeListener implements ExpandListener {
	UserRecordPageChangeListener(HomeDocUserRecordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onExpandChanged(int i) {
		activity.showingPageIndex = i;
		// pageFirstComeMap records each non-zero page once; page 0 is never stored or loaded here.
		if (i != 0 && !activity.pageFirstComeMap.containsKey(Integer.valueOf(i))) {
			activity.pageFirstComeMap.put(Integer.valueOf(i), Integer.valueOf(i));
			if (i == 1)
				activity.startSearchRecordFromServer(true, false,
						ConsultDurationItem.TYPE_TWO);
		}
	}
	
	final HomeDocUserRecordActivity activity;
}
