/*
 * Click handler that opens the delete member dialog only when the talk activity's list is non-null
 * and holds at least one entry.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

final class DeleteMemberClickListener implements View.OnClickListener {
	final DocExpertGroupTalkActivity activity;
    
    DeleteMemberClickListener(DocExpertGroupTalkActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onClick(View v) {
		if(activity.listData != null && activity.listData.size() > 0){
			activity.deleteMemberDialog();
		}
	}
}
