/*
 * Broadcast receiver that finishes its hospital screen when it receives that screen's close
 * action.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HospitalCloseReceiver extends BroadcastReceiver {

	/**
	 * 注册广播接收者，接收到广播后关闭
	 */
	final HospitalActivity activity;

	private HospitalCloseReceiver(HospitalActivity hospitalActivity) {
		activity = hospitalActivity;
	}

	HospitalCloseReceiver(HospitalActivity hospitalActivity, byte byte0) {
		this(hospitalActivity);
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
		// Any other action is ignored; calling equals on the constant also copes with a null
		// action.
		if (HospitalActivity.ACTION_CLOSE_ME_BROADCAST.equals(action)) {
			activity.finish();
		}
	}
}
