/*
 * Opens the circle of the tapped doctor entry. The row position indexes the activity's doctorList,
 * and that entry's timestamp is first logged as having no new messages, then passed to
 * startToCircle.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.PersonalAvatarHolder;

final class DoctorItemClickListener implements AdapterView.OnItemClickListener {
    final HealthDoctorCircleListActivity activity;

    DoctorItemClickListener(HealthDoctorCircleListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        PersonalAvatarHolder pah = (PersonalAvatarHolder) activity.doctorList.get(position);
        activity.mCircleManager.logNoNewMsg(pah.timestamp);
        activity.startToCircle(pah.timestamp);
    }
}
