/*
 * Runs on a worker thread and deletes one talk through the activity's talk manager, reached via
 * the dialog listener that started it.
 */
package com.zaldavia.yixin.android.ui.talk;

final class ConfirmDeleteRunnable implements Runnable {
	final DeleteConfirmListener listener;
	private final String talkId;

	ConfirmDeleteRunnable(DeleteConfirmListener deleteconfirmlistener,
			String s) {
		listener = deleteconfirmlistener;
		talkId = s;
	}

	public final void run() {
		listener.activity.mTalkManager.deleteTalk(talkId);
	}
}
