/*
 * On tap, starts the SMS invitation screen for the owning activity's current group, passing its
 * gid under the extra key "groupid".
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;

class InviteExpertClickListener implements View.OnClickListener {
	
	private final DocCreationExpertMemberActivity activity;
	
	InviteExpertClickListener(DocCreationExpertMemberActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Extra keys are case-sensitive, and this one is all lowercase.
		intent.putExtra("groupid", activity.gid);
		intent.setClass(activity, DocSMSInviteExpertActivity.class);
		activity.startActivity(intent);
	}
}
