/*
 * On confirm, trims the typed remark. Only when it differs from the person's current remark does
 * it show a progress dialog and ask AppContext.engine to change the remark for the activity's uid.
 * Unchanged input sends nothing.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;

final class RemarkConfirmListener implements DialogInterface.OnClickListener {
	final PersonDetailActivity activity;

	private final EditText text;

	RemarkConfirmListener(PersonDetailActivity a, EditText t) {
		this.activity = a;
		this.text = t;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String input = text.getText().toString().trim();
		if (input != null) {
			// A null current remark never equals the input, so in that case any input, even an
			// empty one, is sent.
			if (!input.equals(activity.personInfo.remark)) {
				activity.showProgressDialog("", activity.getString(R.string.remark_loading));
				AppContext.engine.modifyFriendRemark(activity.uid, input);
			}
		}
	}
}
