/*
 * Dialog button handler that calls subServer on the server activity with 1, then dismisses the
 * dialog.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.DialogInterface;

final class SubServerYesListener implements DialogInterface.OnClickListener {
	final DocExpertGroupServerActivity activity;
    
    SubServerYesListener(DocExpertGroupServerActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onClick(DialogInterface dlg, int whichButton) {
		activity.subServer(1);
		dlg.dismiss();
	}
}
