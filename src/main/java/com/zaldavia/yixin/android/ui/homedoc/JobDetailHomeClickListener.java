/*
 * Click handler that leaves the job detail screen for the main function screen through
 * HrepFuncMainActivity.enterMe.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

/**
 * 招聘详情返回主界面监听器
 * 
 */
final class JobDetailHomeClickListener implements View.OnClickListener {
	
	final HrepJobListItemDetailActivity activity;

	JobDetailHomeClickListener(
			HrepJobListItemDetailActivity hrepJobListItemDetailActivity) {
		activity = hrepJobListItemDetailActivity;
	}

	@Override
	public void onClick(View v) {
		HrepFuncMainActivity.enterMe(activity);
	}
}
