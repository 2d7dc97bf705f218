/*
 * Click handler that closes the job detail screen by calling its finishMe method, whatever view
 * was clicked.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

/**
 * 招聘详情关闭点击监听器
 * 
 */
final class JobDetailCloseClickListener implements View.OnClickListener {
	
	final HrepJobListItemDetailActivity activity;

	JobDetailCloseClickListener(
			HrepJobListItemDetailActivity hrepJobListItemDetailActivity) {
		activity = hrepJobListItemDetailActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finishMe();
	}
}
