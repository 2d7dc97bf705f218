/*
 * Click handler that asks the details activity to show its logout dialog, ignoring the clicked
 * view.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
	final DocExpertGroupDetailsActivity activity;
    
    LogoutClickListener(DocExpertGroupDetailsActivity activity) {
        this.activity = activity;
    }
    
	@Override
    public final void onClick(View v) {
		activity.logoutExpertDialog();
	}
}
