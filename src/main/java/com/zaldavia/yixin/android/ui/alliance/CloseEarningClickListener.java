/*
 * Click handler that finishes the earnings activity it holds, which closes that screen. The
 * clicked view is not used.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

final class CloseEarningClickListener implements View.OnClickListener {
	final DocExpertGroupEarningActivity activity;
    
    CloseEarningClickListener(DocExpertGroupEarningActivity activity) {
        this.activity = activity;
    }
    
	@Override
    public final void onClick(View v) {
		activity.finish();
	}
}
