/*
 * Click handler that closes the expert group dialog activity by finishing it, and ignores which
 * view was clicked.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {
	final DocExpertGroupDialogActivity activity;
    
    CloseDialogClickListener(DocExpertGroupDialogActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onClick(View v) {
        activity.finish();
	}
}
