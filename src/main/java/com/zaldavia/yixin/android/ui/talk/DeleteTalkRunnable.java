/*
 * Worker-thread task that deletes a talk through the talk manager held by the activity of
 * TalkMainConfirmDialogListener.
 */
package com.zaldavia.yixin.android.ui.talk;

final class DeleteTalkRunnable implements Runnable {
	final TalkMainConfirmDialogListener listener;
	private final String talkId;

	DeleteTalkRunnable(TalkMainConfirmDialogListener confirmdialoglistener, String s) {
		listener = confirmdialoglistener;
		talkId = s;
	}

	public final void run() {
		listener.activity.mTalkManager.deleteTalk(talkId);
	}
}
