/*
 * Sends a friend request with the dialog's remark text when the dialog button is pressed, showing
 * a progress dialog while the request is out.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;

class DocDetailRemarkDialogListener implements DialogInterface.OnClickListener{
	final SkyDocDetailMainActivity activity;
	private final EditText editText;
	DocDetailRemarkDialogListener(SkyDocDetailMainActivity skydocdetailmainactivity, EditText aedittext){
		super();
		activity = skydocdetailmainactivity;
		editText = aedittext;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.showProgressDialog("", activity.getResources().getString(R.string.ep_personal_centre_personal_setting_remark_progress_title_request));
		// The text is read at click time, and which button fired is ignored, so any button wired
		// to this listener sends.
		AppContext.engine.wishAddFriend(activity.mPersonalInfo.uid, activity.mPersonalInfo.role, editText.getText().toString());
	}
}
