/*
 * Opens the doctor office of the tapped search result: the row position indexes the activity's
 * doctorSearchList, and that card's uid is passed to PersonalInfoManager.openDocOffice together
 * with the activity.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ContactCard;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class UseSearchDocListItemClickListener implements AdapterView.OnItemClickListener {

    final UseSearchDocListActivity activity;

    UseSearchDocListItemClickListener(final UseSearchDocListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                  long arg3) {
        // Positions at or beyond the list's size are ignored rather than used as an index.
        if (activity.doctorSearchList.size() > arg2) {

            ContactCard card = (ContactCard) activity.doctorSearchList
                    .get(arg2);
            long uid = card.uid;
            PersonalInfoManager.getInstance().openDocOffice(
                    activity, uid);

        }
    }

}
