/*
 * Item click handler for the doctor list that records the tapped doctor's uid as the selection and
 * refreshes the adapter so its check icon moves.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.PersonalBaseInfo;

final class DoctorItemClickListener implements AdapterView.OnItemClickListener {
    final SelectMyDoctorsActivity activity;

    DoctorItemClickListener(SelectMyDoctorsActivity selectmydoctorsactivity) {
        activity = selectmydoctorsactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        PersonalBaseInfo personalbaseinfo = (PersonalBaseInfo) activity.mMyDoctorsData.getItem(i);
        // Null entries and taps on the already selected row are ignored, so a repeat tap causes no
        // redraw.
        if (personalbaseinfo != null && activity.mSelectedUid != personalbaseinfo.uid) {
            activity.mSelectedUid = personalbaseinfo.uid;
            activity.mAdapter.setSelectedUid(activity.mSelectedUid);
            activity.mAdapter.notifyDataSetChanged();
        }
    }
}
