/*
 * Dialog button handler that starts the doctor authentication request, whichever button index it
 * receives.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class PersonalInfoConfirmListener implements DialogInterface.OnClickListener {

	final PersonalInformationActivity activity;

	PersonalInfoConfirmListener(PersonalInformationActivity personalInformationActivity) {
		activity = personalInformationActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With no network nothing is sent and no progress dialog opens; otherwise the progress
		// dialog is shown first and then applyForDocAuth is called on the engine.
		if (CommonUtils.checkNetworkAvailable()) {
			activity.showProgressDialog(activity.getString(R.string.personal_info_auth_title),
					activity.getString(R.string.personal_info_auth_prompt));
			AppContext.engine.applyForDocAuth();
		}
	}

}
