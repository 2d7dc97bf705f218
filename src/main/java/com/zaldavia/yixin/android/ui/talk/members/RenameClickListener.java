/*
 * Confirm handler for renaming a talk group. It reads the trimmed input and, only if it differs
 * from the current name, sends the update and changes the stored name and the title view.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.content.DialogInterface;
import android.widget.EditText;

final class RenameClickListener implements DialogInterface.OnClickListener {
	final TalkGroupManagerActivity activity;
	
	private final EditText nameInput;
	
	/**
	 * @param nameInput -输入框
	 */
	RenameClickListener(TalkGroupManagerActivity activity, EditText nameInput) {
		this.activity = activity;
		this.nameInput = nameInput;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Surrounding spaces are ignored, so "  Team " and "Team" count as the same name.
		String name = nameInput.getText().toString().trim();
		// An unchanged name sends nothing. An empty input is still sent when it differs.
		if (!name.equals(activity.mTalkObj.talkName)) {
			activity.mTalkManager.updateTalkName(activity.mTalkid, name);
			activity.mTalkObj.talkName = name;
			activity.mTalkNameTV.setText(name);
		}
	}
}
