/*
 * Confirm handler that deletes the group's stored records through the DAO, then clears the shown
 * list and refreshes its adapter.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.DialogInterface;

final class ClearApplyConfirmListener implements DialogInterface.OnClickListener {
	final DocApplyForTagActivity activity;
    
    ClearApplyConfirmListener(DocApplyForTagActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onClick(DialogInterface dlg, int whichButton) {
		try {
			// If this call throws, the list clear below is skipped and the rows stay on screen.
			activity.expertDao.deleteByGroupTypeAndMsType(activity.groupId, "JGI", activity.it_type);
			activity.listData.clear();
			activity.docExpertGroupTalkAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
