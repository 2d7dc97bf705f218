/*
 * Click handler that asks the details activity to show its dissolve-group dialog. The clicked view
 * is not used.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

final class DissolveClickListener implements View.OnClickListener {
	final DocExpertGroupDetailsActivity activity;
    
    DissolveClickListener(DocExpertGroupDetailsActivity activity) {
        this.activity = activity;
    }
    
	@Override
    public final void onClick(View v) {
		activity.dissolveExpertDialog();
	}
}
