/*
 * Confirm handler that clears every stored talk record through the DAO, empties the shown list,
 * refreshes the adapter and updates the no-data text.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.DialogInterface;

final class ClearTalkConfirmListener implements DialogInterface.OnClickListener {
	final DocExpertGroupTalkActivity activity;
    
    ClearTalkConfirmListener(DocExpertGroupTalkActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onClick(DialogInterface dlg, int whichButton) {
		try {
			// Any exception stops the remaining steps and is only printed.
			activity.expertDao.clearAll();
			activity.listData.clear();
			activity.expertGroupTalkAdapter.notifyDataSetChanged();
			activity.refreashNoDataTv();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
