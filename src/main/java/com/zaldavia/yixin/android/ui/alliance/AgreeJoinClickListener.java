/*
 * Click handler that forwards a tap to the join dialog activity's agreeJoinExpertGroup method, and
 * keeps no state beyond that activity reference.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

final class AgreeJoinClickListener implements View.OnClickListener {
	final DocJoinExpertGroupDialogActivity activity;
    
    AgreeJoinClickListener(DocJoinExpertGroupDialogActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onClick(View v) {
        activity.agreeJoinExpertGroup();
	}
}
