package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

import com.zaldavia.yixin.android.utility.CommonUtils;

final class JobDetailCopySecondClickListener implements View.OnClickListener {
	
	final HrepJobListItemDetailActivity activity;

	JobDetailCopySecondClickListener(
			HrepJobListItemDetailActivity hrepJobListItemDetailActivity) {
		activity = hrepJobListItemDetailActivity;
	}

	@Override
	public void onClick(View v) {
		// Dials doctorPhone, so mHrepItemJoDetail must be loaded before this button can be
		// clicked.
		CommonUtils.dialPhone(activity, activity.mHrepItemJoDetail.doctorPhone);
	}
}
