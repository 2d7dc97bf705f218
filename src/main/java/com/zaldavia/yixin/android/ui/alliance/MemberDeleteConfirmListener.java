/*
 * Confirm handler for removing one group member. It records the row position on the activity, then
 * asks the activity to delete the member by id.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.DialogInterface;

class MemberDeleteConfirmListener implements DialogInterface.OnClickListener {
	
	private final DocCreationExpertMemberActivity activity;
	private final int position;
	private final long memberId;
	
	
	MemberDeleteConfirmListener(DocCreationExpertMemberActivity activity, int position, long memberId) {
		this.activity = activity;
		this.position = position;
		this.memberId = memberId;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// The index is set first so it is already in place when deleteForJoinExpertGroupMember
			// runs.
			activity.removedMemberIndex = position;
			activity.deleteForJoinExpertGroupMember(memberId);
		} catch (Exception e) {
		}
	}
}
