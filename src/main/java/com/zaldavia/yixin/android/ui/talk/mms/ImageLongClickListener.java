/*
 * Opens the hosting MsgListActivity's context menu for the bound image message on a long press,
 * returning true so the press is consumed.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.view.View;

final class ImageLongClickListener implements View.OnLongClickListener {
	final ImageMsgView owner;

	ImageLongClickListener(ImageMsgView imageMsgView) {
		owner = imageMsgView;
	}

	@Override
	public final boolean onLongClick(View v) {
		MsgListActivity la = (MsgListActivity) owner.context;
		la.showContextMenu(owner.message);
		return true;
	}
}
