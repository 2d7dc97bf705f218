/*
 * Click handler on HrepCheckKBuyerDetailActivity that passes the buyerUid of the activity's
 * current mRecKserItem to PersonalInfoManager.openPersonDetail.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class BuyerContactClickListener implements View.OnClickListener {

	final HrepCheckKBuyerDetailActivity activity;

	BuyerContactClickListener(
			HrepCheckKBuyerDetailActivity checkKBuyerDetailActivity) {
		activity = checkKBuyerDetailActivity;
	}

	@Override
	public void onClick(View v) {
		PersonalInfoManager.getInstance();
		// mRecKserItem is read on each click, so it must be set before this view can be clicked.
		PersonalInfoManager.openPersonDetail(activity, activity.mRecKserItem.buyerUid);
	}
}
