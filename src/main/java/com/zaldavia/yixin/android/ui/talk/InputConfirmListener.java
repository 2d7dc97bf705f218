/*
 * Handles the confirm button of a talk-name input dialog. It shows a progress dialog, then passes
 * the talk id and the trimmed text of the name field to the talk manager's sendTalkMsgFile on the
 * calling thread.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;

final class InputConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final TalkMainUIActivity activity;
	private final EditText nameEdit;
	private final String talkId;

	InputConfirmListener(TalkMainUIActivity talkmainuiactivity,
			String s, EditText edittext) {
		super();
		activity = talkmainuiactivity;
		talkId = s;
		nameEdit = edittext;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		this.activity.showProgressDialog(
				this.activity.getString(R.string.talk_main_set_name_title),
				this.activity.getString(R.string.waitting));
		// The field is read at click time, so trimming turns whitespace-only input into an empty
		// string.
		this.activity.mTalkManager.sendTalkMsgFile(this.talkId, this.nameEdit.getText()
				.toString().trim());
	}
}
