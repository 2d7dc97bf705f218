/*
 * Opens MsgListActivity's context menu for the bound text message but returns false, leaving the
 * long press unconsumed for the view's own handling.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.view.View;

final class TextLongClickListener implements View.OnLongClickListener {

	final TextMsgView owner;

	TextLongClickListener(final TextMsgView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onLongClick(View v) {
		MsgListActivity la = (MsgListActivity) owner.context;
		la.showContextMenu(owner.message);
		return false;
	}
}
