/*
 * Opens, in patient view, the doctor's office that belongs to the activity's current mHrepDocItem,
 * using its recordId when the photo is clicked.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

import com.zaldavia.yixin.android.manager.PersonalInfoManager;

/**
 * 购买者列表页中医生头像的点击侦听
 * 
 *
 */
final class DocOfficePhotoClickListener implements View.OnClickListener {
    final HrepsDocsBuyerListActivity activity;

    DocOfficePhotoClickListener(HrepsDocsBuyerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PersonalInfoManager.getInstance();
        PersonalInfoManager.openDocOfficeAsPatient(activity, activity.mHrepDocItem.recordId);
    }
}
