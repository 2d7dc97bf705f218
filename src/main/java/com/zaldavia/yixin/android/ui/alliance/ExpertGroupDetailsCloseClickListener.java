package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

final class ExpertGroupDetailsCloseClickListener implements View.OnClickListener {
	final DocExpertGroupDetailsActivity activity;
    
    ExpertGroupDetailsCloseClickListener(DocExpertGroupDetailsActivity activity) {
        this.activity = activity;
    }
    
	/**
	 * Closes the group details screen with no confirmation or request.
	 */
	@Override
    public final void onClick(View v) {
		activity.finish();
	}
}
