/*
 * Click handler that opens the use expert group screen and then finishes the dialog activity, so
 * the dialog closes behind the new screen.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;

final class UseExpertGroupClickListener implements View.OnClickListener {
	final DocExpertGroupDialogActivity activity;
    
    UseExpertGroupClickListener(DocExpertGroupDialogActivity activity) {
        this.activity = activity;
    }
    
	@Override
    public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, DocUseExpertGroupActivity.class);
		activity.startActivity(intent);
        activity.finish();
	}
}
