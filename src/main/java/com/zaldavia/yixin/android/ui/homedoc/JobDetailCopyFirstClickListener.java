package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

import com.zaldavia.yixin.android.utility.CommonUtils;

final class JobDetailCopyFirstClickListener implements View.OnClickListener {
	
	final HrepJobListItemDetailActivity activity;

	JobDetailCopyFirstClickListener(
			HrepJobListItemDetailActivity hrepJobListItemDetailActivity) {
		activity = hrepJobListItemDetailActivity;
	}

	@Override
	public void onClick(View v) {
		// Dials userPhone, so mHrepItemJoDetail must be loaded before this button can be clicked.
		CommonUtils.dialPhone(activity, activity.mHrepItemJoDetail.userPhone);
	}
}
