/*
 * Opens the clinic verification web page only when applySchedule is -1 or from 0 to 99, e.g. 50
 * opens it while 100 or -2 is ignored. mTmpLastGetApplyTime is zeroed first.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;

class SkyClinicVerifyClickListener implements View.OnClickListener {
	final SkyClinicDocMainNUIActivity activity;

	SkyClinicVerifyClickListener(SkyClinicDocMainNUIActivity skyclinicdocmainnuiactivity) {
		super();
		activity = skyclinicdocmainnuiactivity;
	}

	public final void onClick(View v) {
		if(activity.applySchedule==-1 || (activity.applySchedule<100 && activity.applySchedule>=0)){
			activity.mTmpLastGetApplyTime = 0L;
			activity.startActivity(new Intent(activity, MedicalCareDocVerifyClinicWebActivity.class));
		}
    }

}
