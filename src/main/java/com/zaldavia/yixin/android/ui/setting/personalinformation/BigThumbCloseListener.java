/*
 * Click handler that closes the big-thumbnail screen it was built with by calling finish on it,
 * whatever view was tapped.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.view.View;

final class BigThumbCloseListener implements View.OnClickListener {

	final BigThumeShowActivity activity;

	BigThumbCloseListener(BigThumeShowActivity bigThumeShowActivity) {
		activity = bigThumeShowActivity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
