/*
 * Opens the office page of the doctor behind a tapped row in the recommendation list. The uid
 * comes from the activity's adapter at the tapped position, and the tap does nothing when that uid
 * equals the activity's own mDocUid.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class DocRecommendListItemClickListener implements AdapterView.OnItemClickListener {
    final DocRecommendListActivity activity;

    DocRecommendListItemClickListener(DocRecommendListActivity docrecommendlistactivity) {
        super();
        activity = docrecommendlistactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        l = activity.adapter.getItems().get(i).uid;
        if (activity.mDocUid != l) {
            PersonalInfoManager personalinfomanager = activity.mPersonalManager;
            PersonalInfoManager.openDocOffice(activity, l);
        }
    }
}
