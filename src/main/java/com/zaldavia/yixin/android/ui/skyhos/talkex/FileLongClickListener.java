/*
 * On a long press, opens the activity's context menu for the holder's message. It casts the
 * holder's context to MsgListExActivity and returns true to consume the event.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.view.View;

final class FileLongClickListener implements View.OnLongClickListener {
	final FileMsgViewHolder owner;

	FileLongClickListener(FileMsgViewHolder owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onLongClick(View v) {
		// 显示上下文菜单
		MsgListExActivity activity = (MsgListExActivity) owner.context;

		activity.showContextMenu(owner.msg);
		return true;
	}
}
