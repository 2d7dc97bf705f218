/*
 * Click handler that opens the group creation screen and then finishes the dialog activity, so the
 * dialog does not stay on the back stack behind the new screen.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;

final class CreateExpertGroupClickListener implements View.OnClickListener {
	final DocExpertGroupDialogActivity activity;
    
    CreateExpertGroupClickListener(DocExpertGroupDialogActivity activity) {
        this.activity = activity;
    }
    
	@Override
    public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, DocCreationExpertGroupActivity.class);
		activity.startActivity(intent);
        activity.finish();
	}
}
