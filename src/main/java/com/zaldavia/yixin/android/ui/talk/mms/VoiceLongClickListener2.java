package com.zaldavia.yixin.android.ui.talk.mms;

import android.view.View;

final class VoiceLongClickListener2 implements View.OnLongClickListener {
	final VoiceTalkViewHolder owner;
	VoiceLongClickListener2(VoiceTalkViewHolder owner) {
		this.owner = owner;
	}
	/**
	 * The context must be a MsgListActivity. Returning false leaves the press unconsumed, so
	 * releasing it also fires the click.
	 */
	@Override
	public final boolean onLongClick(View v) {
		((MsgListActivity) owner.context).showContextMenu(owner.message);
		return false;
	}
}
