package com.zaldavia.yixin.android.ui.talk.mms;

import android.view.View;

final class PicMsgLongClickListener implements android.view.View.OnLongClickListener {
	PicMsgLongClickListener(PicTalkMsgView owner1) {
		super();
		this.owner = owner1;
	}

	/**
	 * The context must be a MsgListActivity. Returning false leaves the long press unconsumed.
	 */
	public final boolean onLongClick(View v) {
		((MsgListActivity) this.owner.context).showContextMenu(this.owner.message);
		return false;
	}

	private final PicTalkMsgView owner;
}
