/*
 * Runnable started on its own thread that deletes the talk whose id is held in the activity's
 * static currTalkId.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

final class ClearTalkTask implements Runnable {
		
		final ClearTalkConfirmListener listener;
		
		ClearTalkTask(ClearTalkConfirmListener listener) {
			this.listener = listener;
		}

		@Override
		public final void run() {
			listener.activity.mTalkExManager.deleteTalk(MsgListExActivity.currTalkId);
		}
	}
