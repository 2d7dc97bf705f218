/*
 * Runs on a worker thread started by ClearDialogOkListener. It reads the last sync value from the
 * activity's mPerManager, resets three stored preference values to zero, and posts message 70002
 * carrying that value to the activity's UI handler.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.os.Message;

import com.zaldavia.yixin.android.system.AppContext;

final class ClearDialogTask implements Runnable {
	final ClearDialogOkListener listener;
	
	ClearDialogTask(ClearDialogOkListener l) {
		this.listener = l;
	}
	
	@Override
	public void run() {
		long lastTime = listener.activity.mPerManager.getLastSync(-1);
		
		AppContext.helper.putLong("key.iym.waf.time", 0);
		AppContext.helper.putInt("key.iym.waf.type", 0);
		AppContext.helper.putLong("key.iym.waf.uid", 0);
		
		Message message = listener.activity.mUiHandler.obtainMessage();
		message.what = 70002;
		// The long is autoboxed to a Long, so the receiver must cast obj to Long.
		message.obj = lastTime;
		message.sendToTarget();
	}
}
