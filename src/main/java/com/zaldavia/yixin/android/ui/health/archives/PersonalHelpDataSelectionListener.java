/*
 * Saves the gender picked from a list the same way as blood type, sending through mSettingManager
 * only if the value changed and the network is available.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class PersonalHelpDataSelectionListener implements AdapterView.OnItemClickListener {
	final PersonalHelpDataActivity activity;

	PersonalHelpDataSelectionListener(PersonalHelpDataActivity activity) {
			this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		activity.personalInfo.uid = activity.uid;
		// stored 1-based
		activity.personalInfo.gender = (1 + paramInt);
		// The comparison uses the shifted value: tapping row 0 stores 1, and nothing is saved if
		// mPersonalInfo.gender is already 1.
		if (activity.mPersonalInfo == null || activity.mPersonalInfo.gender != activity.personalInfo.gender)
			if (CommonUtils.checkNetworkAvailable()) {
				activity.showProgressDialog(
						activity.getString(R.string.tip),
						activity.getString(R.string.is_setting));
				activity.mSettingManager.saveUserInfo(activity.personalInfo);
			}
	}

}
