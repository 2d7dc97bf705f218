package com.zaldavia.yixin.android.ui.talk.mms;

import android.view.View;

final class PicMsgLongClickListener implements android.view.View.OnLongClickListener {
	PicMsgLongClickListener(PicTalkMsgView owner1) {
		super();
		this.owner = owner1;
	}

	/**
	 * The context must be a MsgListActivity. Returning true consumes the long press.
	 */
	public final boolean onLongClick(View v) {
		((MsgListActivity) this.owner.context).showContextMenu(this.owner.message);
		return true;
	}

	private final PicTalkMsgView owner;
}
