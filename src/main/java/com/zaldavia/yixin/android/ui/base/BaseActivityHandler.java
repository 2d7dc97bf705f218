/*
 * Passes handler messages on to a BaseActivity, dropping them once the activity is gone or its
 * window reports closed.
 */
package com.zaldavia.yixin.android.ui.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler类
 * 
 * 
 */
public final class BaseActivityHandler extends Handler {
	final BaseActivity activity;
	private WeakReference activityRef;

	public BaseActivityHandler(BaseActivity fragment, BaseActivity activity) {
		this.activity = fragment;
		this.activityRef = new WeakReference(activity);
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// The gate reads the weakly held second argument, while closeProgressDialog and
		// processResult go to the strongly held first one.
		if (activityRef != null && activityRef.get() != null && ((BaseActivity) activityRef.get()).getCurrWinOpenStatus()) {
			activity.closeProgressDialog();
			activity.processResult(message);
		}
	}
}
