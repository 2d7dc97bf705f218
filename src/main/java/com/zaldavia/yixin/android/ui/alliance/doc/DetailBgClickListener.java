package com.zaldavia.yixin.android.ui.alliance.doc;

import android.view.View;

/**
 * A tap on the background around the applicant's card closes the detail screen.
 */
final class DetailBgClickListener implements View.OnClickListener {
	final UserApplyDetailActivity activity;

	DetailBgClickListener(UserApplyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.myfinish();
	}
}
