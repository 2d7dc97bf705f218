/*
 * Save-button handler for the hospital screen: intentType SELECT_DISTRICT runs addOtherJobPlace,
 * and any other value, including -1 for a missing extra, runs submitHospital.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.view.View;

final class SubmitHospitalClickListener implements View.OnClickListener {
	
	final SubmitHospitalActivity activity;

	SubmitHospitalClickListener(SubmitHospitalActivity submitHospitalActivity) {
		activity = submitHospitalActivity;
	}

	@Override
	public void onClick(final View v) {
		if (activity.intentType == SubmitHospitalActivity.SELECT_DISTRICT) {
			activity.addOtherJobPlace();
		} else {
			activity.submitHospital();
		}
	}
}
