/*
 * Forwards clicks on PremissionAddFriendActivity's title save button to doChangePremission, which
 * decides whether anything is sent.
 */
package com.zaldavia.yixin.android.ui.setting.privacy;

import android.view.View;

final class PremissionSaveClickListener implements View.OnClickListener {
	final PremissionAddFriendActivity activity;

	PremissionSaveClickListener(PremissionAddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.doChangePremission();
	}
}
