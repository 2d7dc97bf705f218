/*
 * Click handler that closes the join dialog activity by calling finish on it, whichever view was
 * tapped.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

final class CloseJoinDialogClickListener implements View.OnClickListener {
	final DocJoinExpertGroupDialogActivity activity;
    
    CloseJoinDialogClickListener(DocJoinExpertGroupDialogActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onClick(View v) {
        activity.finish();
	}
}
