/*
 * Opens the office page of the doctor in a tapped row of the same-department list. The uid is read
 * from the activity's adapter at the tapped position, and unlike the recommendation list no uid is
 * filtered out.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class DocSameDepartItemClickListener implements AdapterView.OnItemClickListener {
    final DocSameDepartListActivity activity;

    DocSameDepartItemClickListener(DocSameDepartListActivity docsamedepartlistactivity) {
        super();
        activity = docsamedepartlistactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        l = activity.adapter.getItems().get(i).uid;
        PersonalInfoManager personalinfomanager = activity.mPersonalManager;
        PersonalInfoManager.openDocOffice(activity, l);
    }
}
