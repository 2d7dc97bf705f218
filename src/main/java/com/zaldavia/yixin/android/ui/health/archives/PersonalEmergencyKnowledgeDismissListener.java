/*
 * Dialog button handler that only dismisses the dialog it is attached to, whichever button index
 * it is called with.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.content.DialogInterface;

final class PersonalEmergencyKnowledgeDismissListener implements DialogInterface.OnClickListener {
	final PersonalEmergencyKnowledgeActivity activity;

	PersonalEmergencyKnowledgeDismissListener(PersonalEmergencyKnowledgeActivity activity) {
			this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}

}
