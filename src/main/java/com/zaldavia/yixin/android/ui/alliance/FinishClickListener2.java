package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
	final DocExpertGroupDetailsActivity activity;
    
    FinishClickListener2(DocExpertGroupDetailsActivity activity) {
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
