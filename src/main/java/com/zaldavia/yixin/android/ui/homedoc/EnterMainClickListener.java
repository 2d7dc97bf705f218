/*
 * Click handler that leaves HrepCheckKBuyerDetailActivity for the main function screen through
 * HrepFuncMainActivity.enterMe, whatever view was clicked.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

final class EnterMainClickListener implements View.OnClickListener {

	final HrepCheckKBuyerDetailActivity activity;

	EnterMainClickListener(
			HrepCheckKBuyerDetailActivity checkKBuyerDetailActivity) {
		activity = checkKBuyerDetailActivity;
	}

	@Override
	public void onClick(View v) {
		HrepFuncMainActivity.enterMe(activity);
	}
}
