/*
 * Page-change listener for the record activity's pager. On every switch it updates the activity's
 * text layout and current page index. The first time page 1, 2 or 3 is shown, it starts that
 * page's server search and records a per-page statistic. Page 0 never triggers a load here.
 */
package com.zaldavia.yixin.android.ui.evaluate;

import com.zaldavia.yixin.android.entity.ConsultPriceItem;
import com.zaldavia.yixin.android.ui.widget.ExpandListener;

final class DocRecordPageChangeListener implements ExpandListener {
	final EvaluateDocRecordActivity activity;

	DocRecordPageChangeListener(EvaluateDocRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onExpandChanged(int currPageForResult) {
		activity.setLayoutTextView(currPageForResult);
		activity.currShowingPageIndex = currPageForResult;
		// showingPageIndex keeps the last page other than 3. For example, going from 1 to 3 leaves
		// it at 1 while currShowingPageIndex becomes 3.
		if (currPageForResult != 3)
			activity.showingPageIndex = currPageForResult;
		// Each page other than the first loads its records only the first time it is shown
		if (currPageForResult != 0)
			if (!activity.pageFirstComeMap.containsKey(currPageForResult)) {
				// The map works as a visited set: key and value are the same page number, and only
				// the key's presence matters. Shown 2, then 1, then 2 again, page 2 loads once.
				activity.pageFirstComeMap.put(currPageForResult,
						currPageForResult);
				if (currPageForResult == 1) {
					activity.startSearchRecordFromServer(true, false,
							ConsultPriceItem.TYPE_ONE);
					activity.mEvaluateManager
							.recordSecondStat(activity.mDocUid);
				} else if (currPageForResult == 2) {
					activity.startSearchRecordFromServer(true, false,
							ConsultPriceItem.TYPE_FOUR);
					activity.mEvaluateManager
							.recordFifthStat(activity.mDocUid);
				} else if (currPageForResult == 3) {
					// Page 3 holds home-doctor records, so it uses the home-doctor search rather
					// than the typed record search.
					activity.startSearchHomeDocRecordFromServer(true, false);
					activity.mEvaluateManager
							.recordFourthStat(activity.mDocUid);
				}
			}
	}
}
