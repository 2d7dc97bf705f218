/*
 * Dialog button handler that calls subServer on the server activity with 0, then dismisses the
 * dialog.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.DialogInterface;

final class SubServerNoListener implements DialogInterface.OnClickListener {
	final DocExpertGroupServerActivity activity;
    
    SubServerNoListener(DocExpertGroupServerActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onClick(DialogInterface dlg, int whichButton) {
		activity.subServer(0);
		dlg.dismiss();
	}
}
