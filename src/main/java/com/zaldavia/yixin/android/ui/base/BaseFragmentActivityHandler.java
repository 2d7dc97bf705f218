/*
 * Passes handler messages to a BaseFragmentActivity: the progress dialog is closed and
 * processResult called only while the weakly referenced activity exists and getCurrWinOpenStatus()
 * returns true; otherwise the message is dropped.
 */
package com.zaldavia.yixin.android.ui.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * BaseFragmentActivityHandler
 * 
 * 
 */
public final class BaseFragmentActivityHandler  extends Handler {
	final BaseFragmentActivity activity;
	private WeakReference activityRef;

	/**
	 * fragmentActivity receives the calls; activity2 is only checked through the weak reference.
	 */
	public BaseFragmentActivityHandler(BaseFragmentActivity fragmentActivity, BaseFragmentActivity activity2) {
		this.activity = fragmentActivity;
		this.activityRef = new WeakReference(activity2);
	}
	
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (activityRef != null && activityRef.get() != null && ((BaseFragmentActivity) activityRef.get()).getCurrWinOpenStatus()) {
			activity.closeProgressDialog();
			activity.processResult(message);
		}
	}
	
}
