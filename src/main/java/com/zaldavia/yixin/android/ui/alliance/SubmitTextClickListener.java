/*
 * Dialog button handler that sends the text typed in the given EditText to the order activity as
 * subData(2, text).
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

class SubmitTextClickListener implements DialogInterface.OnClickListener {
	
	private final DocEgOrderActivity activity;
	private final EditText input;
	
	SubmitTextClickListener(DocEgOrderActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String cancelText = input.getText().toString().trim();
		// Input is trimmed first, so a blank or whitespace-only entry such as "  " submits
		// nothing.
		if(!TextUtils.isEmpty(cancelText)){
			activity.subData(2, cancelText);
		}
	}
}
