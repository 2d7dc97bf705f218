/*
 * Click handler that finishes the earnings detail activity it holds, which closes that screen. The
 * clicked view is not used.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

final class CloseEarningDetailClickListener implements View.OnClickListener {
	final DocExpertGroupEarningDetailActivity activity;
    
    CloseEarningDetailClickListener(DocExpertGroupEarningDetailActivity activity) {
        this.activity = activity;
    }
    
	@Override
    public final void onClick(View v) {
		activity.finish();
	}
}
