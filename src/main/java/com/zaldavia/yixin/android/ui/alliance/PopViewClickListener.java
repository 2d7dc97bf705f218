/*
 * Click handler that shows the details activity's popup above the clicked view. It does nothing
 * while that popup is null.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

final class PopViewClickListener implements View.OnClickListener {
	final DocExpertGroupDetailsActivity activity;
	
    PopViewClickListener(DocExpertGroupDetailsActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onClick(View v) {
		if (activity.popView != null) {
			activity.popView.showAbove(v);
		}
	}
}
