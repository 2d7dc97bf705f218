/*
 * Save button handler. When the network is reachable, it shows a progress dialog and then passes
 * the activity's info to settingManager.saveUserInfo. Offline, the click does nothing at all.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class PermissionSettingClickListener implements View.OnClickListener {
	final PermissionSettingActivity activity;

	PermissionSettingClickListener(PermissionSettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (CommonUtils.checkNetworkAvailable()) {
			activity.showProgressDialog(activity.getString(R.string.tip),
					activity.getString(R.string.is_setting));
			activity.settingManager.saveUserInfo(activity.info);
		}
	}

}
