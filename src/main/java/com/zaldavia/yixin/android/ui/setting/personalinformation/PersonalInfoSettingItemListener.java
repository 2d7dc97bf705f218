/*
 * Item handler that saves the title chosen in a list dialog on the profile screen.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class PersonalInfoSettingItemListener implements AdapterView.OnItemClickListener {

	final PersonalInformationActivity activity;

	PersonalInfoSettingItemListener(PersonalInformationActivity personalInformationActivity) {
		activity = personalInformationActivity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		activity.pi.uid = activity.uid;
		// Titles start at 1 while list rows start at 0, so row 0 gives 1 and row 3 gives 4.
		activity.pi.title = position + 1;

		// pi is changed even when nothing is sent; a save request goes out only when the title
		// differs from mPersonalInfo and the network check passes.
		if (activity.mPersonalInfo.title != activity.pi.title) {
			if (CommonUtils.checkNetworkAvailable()) {
				activity.showProgressDialog(activity.getString(R.string.common_submiting_lable),
						activity.getString(R.string.common_please_waiting_hint));
				activity.mSettingManager.saveUserInfo(activity.pi);
			}
		}
	}
}
