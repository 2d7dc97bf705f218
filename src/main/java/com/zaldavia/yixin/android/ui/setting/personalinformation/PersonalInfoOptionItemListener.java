/*
 * Item handler that saves the blood value chosen in a list dialog on the profile screen.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class PersonalInfoOptionItemListener implements AdapterView.OnItemClickListener {

	final PersonalInformationActivity activity;

	PersonalInfoOptionItemListener(PersonalInformationActivity personalInformationActivity) {
		activity = personalInformationActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.pi.uid = activity.uid;
		// The row index is stored as-is, with no offset: row 0 gives 0 and row 2 gives 2.
		activity.pi.blood = position;

		// pi keeps the new value even when no request is sent; saving needs both a changed value
		// and an available network.
		if (activity.mPersonalInfo.blood != activity.pi.blood) {
			if (CommonUtils.checkNetworkAvailable()) {
				activity.showProgressDialog(activity.getString(R.string.common_submiting_lable),
						activity.getString(R.string.common_please_waiting_hint));
				activity.mSettingManager.saveUserInfo(activity.pi);
			}
		}
	}
}
