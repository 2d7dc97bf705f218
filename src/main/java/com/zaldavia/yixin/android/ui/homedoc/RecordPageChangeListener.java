/*
 * Tracks which page of the record list is shown and loads a page's records from the server the
 * first time it is opened.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import com.zaldavia.yixin.android.entity.ConsultServiceItem;
import com.zaldavia.yixin.android.ui.widget.ExpandListener;

final class RecordPageChangeListener implements ExpandListener {
    final KserRecordOfDocActivity activity;

    RecordPageChangeListener(KserRecordOfDocActivity kserRecordOfDocActivity) {
        this.activity = kserRecordOfDocActivity;
    }

    @Override
    public final void onExpandChanged(int expandIndex) {
        this.activity.showingPageIndex = expandIndex;
        // Page 0 never loads here; other pages are marked in pageFirstComeMap on first visit, so a
        // repeat visit skips the request. Page 1 loads active records, page 2 closed ones, and a
        // higher index is only marked.
        if (!(expandIndex == 0 || this.activity.pageFirstComeMap.containsKey(expandIndex))) {
            this.activity.pageFirstComeMap.put(expandIndex, expandIndex);
            if (expandIndex == 1) {
                this.activity.startSearchRecordFromServer(true, false, ConsultServiceItem.STATE_ACTIVE);
            } else if (expandIndex == 2) {
                this.activity.startSearchRecordFromServer(true, false, ConsultServiceItem.STATE_CLOSED);
            }
        }
    }
}
