package com.zaldavia.yixin.android.ui.talk.mms;

import android.view.View;

final class FileTalkLongClickListener implements View.OnLongClickListener {
	final FileTalkViewHolder owner;
	FileTalkLongClickListener(FileTalkViewHolder owner) {
		// The context must be a MsgListActivity. Returning true consumes the press, so releasing
		// it does not fire the click.
		this.owner = owner;
	}
	@Override
	public final boolean onLongClick(View v) {
		((MsgListActivity) owner.context).showContextMenu(owner.message);
		return true;
	}
}
