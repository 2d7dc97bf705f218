/*
 * Background worker for the business talk screen. Callers post a message code, and this thread's
 * looper runs handleMessage. For code 1 it gathers the activity's data off the UI thread and hands
 * it to the activity's UI handler as message 30050, so the screen updates on the main thread.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

final class BusinessTalkDataThread extends HandlerThread implements Handler.Callback {
	final BusinessTalkUIActivity activity;
	private Handler handler;
	public BusinessTalkDataThread(BusinessTalkUIActivity argBusinessTalkUIActivity2, String argString3) {
		super(argString3);
		activity = argBusinessTalkUIActivity2;
	}
	public final void postMessage(int argInt) {
		// The handler is created on the first post; the thread must already be started, because
		// getLooper returns null before start.
		if (handler == null) {
			handler = new Handler(getLooper(), this);
		}
		// A code that is already queued is not posted again, so repeated requests collapse into
		// one pending load.
		if (!handler.hasMessages(argInt)) {
			handler.sendEmptyMessage(argInt);
		}
	}

	@Override
	public final boolean handleMessage(Message argMessage1) {
		switch (argMessage1.what) {
			case 1:
                Message message = activity.mUiHandler.obtainMessage();
                message.what = 30050;
                message.obj = activity.getAllData();
                message.sendToTarget();
                break;
		}
		return false;
	}

}
