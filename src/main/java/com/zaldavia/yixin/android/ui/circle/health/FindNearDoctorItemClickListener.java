/*
 * Opens the profile of a tapped entry in nearUserList. It looks up the user's details by uid, then
 * opens the doctor office page for role 2 or the personal detail page for role 1.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.MessageMedia;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class FindNearDoctorItemClickListener implements AdapterView.OnItemClickListener {
    final FindNearDoctorActivity activity;

    FindNearDoctorItemClickListener(FindNearDoctorActivity findNearDoctorActivity) {
        activity = findNearDoctorActivity;
    }

    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        MessageMedia media = (MessageMedia) activity.nearUserList.get(position);
        PersonalInfoManager m = PersonalInfoManager.getInstance();
        PersonalInfo pi = m.getUserDetail(media.uid);
        // When no details are found, or the role is neither 1 nor 2, the tap does nothing.
        if (pi != null && pi.role == 2) {
            activity.mPersonalManager.openDocOffice(activity, media.uid);
        }
        else if (pi != null && pi.role == 1) {
            activity.mPersonalManager.openPersonDetail(activity, media.uid);
        }
    }

}
