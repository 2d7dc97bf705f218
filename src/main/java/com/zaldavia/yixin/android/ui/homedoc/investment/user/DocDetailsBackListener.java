/*
 * Back-button click handler for the doc details screen that passes the click on to the activity's
 * myfinish method rather than to finish.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import android.view.View;

/**
 * 返回键的监听
 */

final class DocDetailsBackListener implements View.OnClickListener {

	final UserHealthDocDetailsActivity activity;

	DocDetailsBackListener(UserHealthDocDetailsActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onClick(View v) {
		activity.myfinish();
	}
}
