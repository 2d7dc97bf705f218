/*
 * Click handler that forwards a tap to the apply activity's deleteRecords method, ignoring which
 * view was clicked.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

final class DeleteRecordsClickListener implements View.OnClickListener {
	final DocApplyForTagActivity activity;
	
    DeleteRecordsClickListener(DocApplyForTagActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onClick(View v) {
        activity.deleteRecords();
	}
}
