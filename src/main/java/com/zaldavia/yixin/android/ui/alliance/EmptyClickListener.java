/*
 * Click handler whose onClick is empty, so a tap on its view starts no action.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final DocExpertGroupDetailsActivity activity;
    
    EmptyClickListener(DocExpertGroupDetailsActivity activity) {
        this.activity = activity;
    }
    
	@Override
    public final void onClick(View v) {
	}
}
