/*
 * Dialog button handler that closes the expert-group creation screen through its finishmyself
 * method, whichever button fires it, since which is never checked.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.DialogInterface;

class CreationExpertGroupConfirmListener implements DialogInterface.OnClickListener {
	
	private final DocCreationExpertGroupActivity activity;
	
	CreationExpertGroupConfirmListener(DocCreationExpertGroupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        activity.finishmyself();
	}
}
