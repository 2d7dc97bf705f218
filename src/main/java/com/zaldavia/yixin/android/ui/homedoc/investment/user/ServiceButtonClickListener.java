/*
 * Handles the three entry buttons of the service screen, each of which opens
 * UserCrowdfundingActivity with a different "coming_type" extra.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.R;

/**
 * 按钮点击
 */

final class ServiceButtonClickListener implements View.OnClickListener {

	final UserHaveHealthServiceMainActivity activity;

	ServiceButtonClickListener(UserHaveHealthServiceMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// For each button the activity's dialog is dismissed first if one exists, and then the
		// activity is started with TYPE_ZCH_ONE, TWO or THREE. Clicks from any other view id are
		// ignored.
		switch (v.getId()) {
		case R.id.button_go_online_recovery:
			if (null != activity.dialog) {
				activity.dialog.dismiss();
			}
			activity.startActivity(new Intent(activity,
					UserCrowdfundingActivity.class).putExtra(
					"coming_type", activity.TYPE_ZCH_ONE));
			break;

		case R.id.button_visits:
			if (null != activity.dialog) {
				activity.dialog.dismiss();
			}
			activity.startActivity(new Intent(activity,
					UserCrowdfundingActivity.class).putExtra(
					"coming_type", activity.TYPE_ZCH_TWO));
			break;

		case R.id.button_organization_reception:
			if (null != activity.dialog) {
				activity.dialog.dismiss();
			}
			activity.startActivity(new Intent(activity,
					UserCrowdfundingActivity.class).putExtra(
					"coming_type", activity.TYPE_ZCH_THREE));
			break;

		}
	}
}
