/*
 * Click handler that finishes the join dialog activity, which closes it. It ignores which view was
 * clicked.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

final class CloseJoinClickListener implements View.OnClickListener {
	final DocJoinExpertGroupDialogActivity activity;
    
    CloseJoinClickListener(DocJoinExpertGroupDialogActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onClick(View v) {
        activity.finish();
	}
}
