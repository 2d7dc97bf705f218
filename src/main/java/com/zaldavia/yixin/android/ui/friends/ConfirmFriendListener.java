/*
 * On confirm, shows a processing dialog and saves the activity's mConfirmFriendGroupType against
 * the user id given at construction.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;

final class ConfirmFriendListener implements DialogInterface.OnClickListener {
	final NotifyActivity activity;

	private final long userId;

	ConfirmFriendListener(NotifyActivity a, long u) {
		this.activity = a;
		this.userId = u;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showProgressDialog(activity.getString(R.string.str_tip), activity.getString(R.string.tip_processing));
		// The group type is read at click time, so the last row picked through GroupChoiceListener
		// is the one saved.
		activity.mPerManager.saveUserInt(userId, activity.mConfirmFriendGroupType);
	}
}
