/*
 * Item handler that saves the gender chosen in a list dialog on the profile screen.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class PersonalInfoJobItemListener implements AdapterView.OnItemClickListener {

	final PersonalInformationActivity activity;

	PersonalInfoJobItemListener(PersonalInformationActivity personalInformationActivity) {
		activity = personalInformationActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.pi.uid = activity.uid;
		// List rows are zero-based while gender starts at 1, so row 0 gives 1 and row 1 gives 2.
		activity.pi.gender = position + 1;
		// pi is updated even when nothing is saved; a request goes out only if the value differs
		// from mPersonalInfo and the network check passes.
		if (activity.mPersonalInfo.gender != activity.pi.gender) {
			if (CommonUtils.checkNetworkAvailable()) {
				activity.showProgressDialog(activity.getString(R.string.common_submiting_lable),
						activity.getString(R.string.common_please_waiting_hint));
				activity.mSettingManager.saveUserInfo(activity.pi);
			}
		}
	}
}
