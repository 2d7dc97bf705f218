/*
 * On click, opens UserCrowdfundingActivity from UserHaveHealthServiceMainActivity, tagging the
 * intent with coming_type 3.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import android.content.Intent;
import android.view.View;

/**
 * 打开众筹页面
 */
final class ServiceMainClickListener implements View.OnClickListener {
	final UserHaveHealthServiceMainActivity activity;

	ServiceMainClickListener(UserHaveHealthServiceMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, UserCrowdfundingActivity.class);
		intent.putExtra("coming_type", 3);
		activity.startActivity(intent);
	}
}
