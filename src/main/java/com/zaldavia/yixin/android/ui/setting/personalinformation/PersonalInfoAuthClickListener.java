/*
 * Chooses which authentication dialog to show, based on the fields displayed on the profile
 * screen.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.view.View;

import com.zaldavia.yixin.android.R;

final class PersonalInfoAuthClickListener implements View.OnClickListener {

	final PersonalInformationActivity activity;

	PersonalInfoAuthClickListener(PersonalInformationActivity personalInformationActivity) {
		activity = personalInformationActivity;
	}

	@Override
	public void onClick(View v) {

		String strFixTitle = activity.getString(R.string.doc_fix_cerification_info_input_hint);
		// If any of name, hospital, department, sex, birthday or job still shows the fill-in hint
		// text, showAuthDialog is used; only when all six differ from it does
		// showAuthConformDialog appear.
		if (strFixTitle.equals(activity.tvName.getText()) || strFixTitle.equals(activity.tvHospital.getText())
				|| strFixTitle.equals(activity.tvDepartment.getText()) || strFixTitle.equals(activity.tvSex.getText())
				|| strFixTitle.equals(activity.tvBirthday.getText()) || strFixTitle.equals(activity.tvJob.getText())) {
			activity.showAuthDialog();
		} else {
			activity.showAuthConformDialog();
		}
	}
}
