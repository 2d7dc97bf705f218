/*
 * Opens the profile behind a tapped row of the fans list. The position indexes myFansList; role 1
 * opens the person detail page and any other role opens the doc office page, both keyed by the
 * entry's uid.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ContactAvatarInfo;

final class FansItemClickListener implements AdapterView.OnItemClickListener {
    final LookDoctorCircleFans activity;

    FansItemClickListener(LookDoctorCircleFans activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ContactAvatarInfo curInfo = (ContactAvatarInfo) activity.myFansList.get(position);
        if (curInfo.role == 1) {
            activity.mPersonalManager.openPersonDetail(activity, curInfo.uid);
        } else {
            activity.mPersonalManager.openDocOffice(activity, curInfo.uid);
        }
    }
}
