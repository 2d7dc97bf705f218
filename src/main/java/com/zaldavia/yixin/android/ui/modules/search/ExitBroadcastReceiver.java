/*
 * Finishes the FindHosActivity it was built with when a broadcast with
 * FindHosActivity.ACTION_CLOSE_ME_BROADCAST arrives; that activity registers it in onCreate and
 * unregisters it in onDestroy.
 */
package com.zaldavia.yixin.android.ui.modules.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接受关闭ui的广播
 */
final class ExitBroadcastReceiver extends BroadcastReceiver {
	private final FindHosActivity activity;

	ExitBroadcastReceiver(FindHosActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (FindHosActivity.ACTION_CLOSE_ME_BROADCAST.equals(action)) {
			activity.finish();
		}
	}
}
