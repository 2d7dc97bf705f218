/*
 * Confirm handler for dissolving a talk group. When the network is up, it shows the dissolve-wait
 * progress dialog on the owning activity and passes the activity's current talk id to the talk
 * manager's sendTalkOwner.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class DissolveClickListener implements DialogInterface.OnClickListener {
	final TalkGroupManagerActivity activity;
	
	DissolveClickListener(TalkGroupManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Without a network connection the click does nothing, so no progress dialog is left
		// waiting for a reply that was never requested.
		if (CommonUtils.checkNetworkAvailable()) {
			activity.showProgressDialog(activity.getString(R.string.wait_dissolve_talk),
					activity.getString(R.string.dialog_title));
			activity.mTalkManager.sendTalkOwner(activity.mTalkid);
		}
	}
}
