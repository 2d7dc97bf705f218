/*
 * Click handler that starts the serve tags screen for a result, so whatever that screen returns
 * comes back with request code 0.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;

final class ServeTagsClickListener implements View.OnClickListener {
	final DocExpertGroupServerActivity activity;
    
    ServeTagsClickListener(DocExpertGroupServerActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, DocEgServeTagsActivity.class), 0);
	}
}
