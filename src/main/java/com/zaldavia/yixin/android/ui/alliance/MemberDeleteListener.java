/*
 * Item callback that turns a tap on a member row into a delete-confirmation dialog for that
 * member.
 */
package com.zaldavia.yixin.android.ui.alliance;

import com.zaldavia.yixin.android.entity.ImageTransfer;
import com.zaldavia.yixin.android.ui.alliance.adapter.ItemClickCallback;

class MemberDeleteListener implements ItemClickCallback {
	private final DocCreationExpertMemberActivity activity;
	
	MemberDeleteListener(DocCreationExpertMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int position) {
		ImageTransfer member = (ImageTransfer)activity.listData.get(position);
		// A null entry, or a getSendTime value of 0 or less, opens no dialog; otherwise that value
		// is passed on as the member id.
		if (member != null && member.getSendTime() > 0) {
			long invite_dest_uid = member.getSendTime();
			activity.deleteMemberDialog(position, invite_dest_uid);
		}
	}

}
