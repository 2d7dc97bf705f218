/*
 * Finishes HrepVerifyRegInfoActivity when it receives a broadcast whose action is "broad_to
 * close_me", the same action that SubSuccessListener sends.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到关闭广播时结束界面的侦听
 * 
 *
 */
final class CloseActivityReceiver extends BroadcastReceiver {
	final HrepVerifyRegInfoActivity activity;

	private CloseActivityReceiver(HrepVerifyRegInfoActivity registerActivity) {
		activity = registerActivity;
	}

	/**
	 * The byte argument is not read; it only selects this constructor over the private one.
	 */
	CloseActivityReceiver(HrepVerifyRegInfoActivity registerActivity, byte byte0) {
		this(registerActivity);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The null check comes first, so an intent without an action is ignored.
		if (intent.getAction() != null && intent.getAction().equals("broad_to close_me"))
			activity.finish();
	} 
}
