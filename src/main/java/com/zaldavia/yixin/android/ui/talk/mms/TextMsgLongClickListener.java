package com.zaldavia.yixin.android.ui.talk.mms;

import android.view.View;

final class TextMsgLongClickListener implements android.view.View.OnLongClickListener {
	TextMsgLongClickListener(TextTalkMsgView owner1) {
		super();
		this.owner = owner1;
	}

	public final boolean onLongClick(View v) {
		// The context must be a MsgListActivity. Returning false leaves the long press unconsumed.
		MsgListActivity activity = (MsgListActivity) this.owner.context;
		activity.showContextMenu(this.owner.message);
		return false;
	}

	private final TextTalkMsgView owner;
}
