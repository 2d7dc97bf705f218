/*
 * Saves the blood type picked from a list. The tapped position becomes personalInfo.blood, and a
 * save goes through mSettingManager only when the value changed and the network is up.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class PersonalHelpDataOptionListener implements AdapterView.OnItemClickListener {
	final PersonalHelpDataActivity activity;

	PersonalHelpDataOptionListener(PersonalHelpDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		activity.personalInfo.uid = activity.uid;
		// Unlike gender, the blood type keeps the zero-based row position as is.
		activity.personalInfo.blood = paramInt;
		// For example, tapping row 2 while mPersonalInfo.blood is already 2 sends nothing. A null
		// mPersonalInfo always leads to a save when online.
		if (activity.mPersonalInfo == null || activity.mPersonalInfo.blood != activity.personalInfo.blood) {
			if (CommonUtils.checkNetworkAvailable()) {
				activity.showProgressDialog(
						activity.getString(R.string.tip),
						activity.getString(R.string.is_setting));
				activity.mSettingManager.saveUserInfo(activity.personalInfo);
			}
		}
	}

}
