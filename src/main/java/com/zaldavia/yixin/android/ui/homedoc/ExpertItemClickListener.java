/*
 * Handles taps in the expert list by fetching the tapped ExpertInfo from the activity's
 * mExpertAdapter and opening that expert's doctor office through PersonalInfoManager.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ExpertInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class ExpertItemClickListener implements AdapterView.OnItemClickListener {
    final KserRecItemDetailActivity activity;

    ExpertItemClickListener(KserRecItemDetailActivity kserRecItemDetailActivity) {
        this.activity = kserRecItemDetailActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        ExpertInfo info = (ExpertInfo) this.activity.mExpertAdapter.getItem(index);
        // Items that are null or have a uid2 of zero or less are ignored without feedback.
        if (info != null && info.uid2 > 0L) {
            PersonalInfoManager.getInstance();
            PersonalInfoManager.openDocOffice(this.activity, info.uid2);
        }
    }
}
