/*
 * Applies a year picked in the homedoc year dialog. It stores the picked index in the activity,
 * rebuilds the list title from the year text and the current role, and starts a new server search.
 */
package com.zaldavia.yixin.android.ui.skyhos.finance;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;

final class HomedocYearItemClickListener implements AdapterView.OnItemClickListener {
    final HomedocYearClickListener owner;

    HomedocYearItemClickListener(HomedocYearClickListener homedocYearClickListener) {
        this.owner = homedocYearClickListener;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {
        // Picking the index that is already selected is ignored, so no extra request is sent.
        if (owner.activity.currYearId != pos) {
            owner.activity.currYearId = pos;
            String year = owner.activity.yearList[owner.activity.currYearId];
            // Index 0 is shown exactly as stored. Any other entry gets string_year appended, e.g.
            // picking index 2 shows yearList[2] followed by that suffix.
            if (owner.activity.currYearId > 0) {
                year += owner.activity.string_year;
            }
            // Roles 2 and 1 use different title strings. With any other role, currYearId still
            // changes but neither the title nor the search is updated.
            if (2 == owner.activity.currRole) {
                owner.activity.mAllRecTitle.setText(owner.activity.getString(R.string.skyhos_record_appoint_title_appointed, year));
                owner.activity.startSearchRecordFromServer(true, false);
            } else if (1 == owner.activity.currRole) {
                owner.activity.mAllRecTitle.setText(owner.activity.getString(R.string.skyhos_record_appoint_title_appointee, year));
                owner.activity.startSearchRecordFromServer(true, false);
            }
        }
    }
}
