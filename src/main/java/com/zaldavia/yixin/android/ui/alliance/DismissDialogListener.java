/*
 * Dialog button handler that just dismisses its dialog. It keeps the details activity reference,
 * but onClick never uses it.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final DocExpertGroupDetailsActivity activity;
    
    DismissDialogListener(DocExpertGroupDetailsActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
	}
}
