/*
 * Runnable that saves one picture message through the viewer activity, so the save runs on
 * whatever thread executes it; the menu listener runs it on a new thread.
 */
package com.zaldavia.yixin.android.ui.talk;

import com.zaldavia.yixin.android.entity.BaseTalkMsg;

final class TalkPicSaveRunnable implements Runnable {
	final TalkPicMenuItemClickListener outer;
	private final BaseTalkMsg message;
	TalkPicSaveRunnable(TalkPicMenuItemClickListener listener, BaseTalkMsg msg) {
		outer = listener;
		message = msg;
	}
	@Override
	public final void run() {
		outer.activity.saveTalkImage(message);
	}
}
