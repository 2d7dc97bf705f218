package com.zaldavia.yixin.android.ui.talk.mms;

import android.view.View;

final class TextMsgLongClickListener implements android.view.View.OnLongClickListener {
	TextMsgLongClickListener(TextTalkMsgView owner1) {
		super();
		this.owner = owner1;
	}

	public final boolean onLongClick(View v) {
		// The context must be a MsgListActivity. Returning true consumes the long press.
		MsgListActivity activity = (MsgListActivity) this.owner.context;
		activity.showContextMenu(this.owner.message);
		return true;
	}

	private final TextTalkMsgView owner;
}
