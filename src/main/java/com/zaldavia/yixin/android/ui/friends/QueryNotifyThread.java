/*
 * Background HandlerThread that answers query requests from NotifyActivity. postQuery queues a
 * message on this thread, and message 1 reads all friends from mPerManager and posts the list to
 * the activity's UI handler as message 70001.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.List;

final class QueryNotifyThread extends HandlerThread implements Handler.Callback {
	final NotifyActivity activity;
	
	private Handler handler;
	
	public QueryNotifyThread(NotifyActivity a, String name) {
		super(name);
		this.activity = a;
	}
	
	public void postQuery(int what) {
		// The handler is created on first use from getLooper, so postQuery must be called only
		// after start(); before that, no looper exists.
		if (handler == null)
			handler = new Handler(getLooper(), this);
		
		// A query already pending with the same what is not queued again, so rapid calls collapse
		// into one.
		if (!handler.hasMessages(what))
			handler.sendEmptyMessage(what);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			List entries = activity.mPerManager.getAllFriends();
			
			Message message = activity.mUiHandler.obtainMessage(); 
			message.what = 70001;
			message.obj = entries;
			message.sendToTarget();
			break;
		}
		
		// Returning false lets the handler's own handleMessage run as well.
		return false;
	}
}
