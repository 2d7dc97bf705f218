/*
 * Dialog button handler that only dismisses the dialog it was clicked in. It stores the details
 * activity but never reads it here.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final DocExpertGroupDetailsActivity activity;
    
    CancelDialogListener(DocExpertGroupDetailsActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
	}
}
