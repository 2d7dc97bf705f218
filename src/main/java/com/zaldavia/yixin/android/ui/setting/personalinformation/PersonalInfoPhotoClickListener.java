/*
 * Opens the large-photo screen from the profile, passing the stored account uid as the "uid"
 * extra.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.system.AppContext;

final class PersonalInfoPhotoClickListener implements View.OnClickListener {

	final PersonalInformationActivity activity;

	PersonalInfoPhotoClickListener(PersonalInformationActivity personalInformationActivity) {
		activity = personalInformationActivity;
	}

	@Override
	public void onClick(final View v) {
		// Taps do nothing until the profile screen holds a photo in mPhoto.
		if (activity.mPhoto != null) {
			Intent intent = new Intent(activity, BigThumeShowActivity.class);
			intent.putExtra("uid", AppContext.helper.getLong("key.account.uid"));
			activity.startActivity(intent);
		}
	}
}
