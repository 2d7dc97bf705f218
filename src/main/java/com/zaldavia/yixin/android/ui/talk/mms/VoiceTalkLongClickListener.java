package com.zaldavia.yixin.android.ui.talk.mms;

import android.view.View;

final class VoiceTalkLongClickListener implements View.OnLongClickListener {
	final VoiceTalkViewHolder owner;
	VoiceTalkLongClickListener(VoiceTalkViewHolder owner) {
		this.owner = owner;
	}
	/**
	 * The context must be a MsgListActivity. Returning true consumes the press, so
	 * releasing it does not fire the click.
	 */
	@Override
	public final boolean onLongClick(View v) {
		((MsgListActivity) owner.context).showContextMenu(owner.message);
		return true;
	}
}
