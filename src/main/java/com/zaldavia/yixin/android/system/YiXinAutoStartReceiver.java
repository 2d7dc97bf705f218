/*
 * Broadcast receiver that only logs the action of each broadcast it receives and has no other
 * effect.
 */
package com.zaldavia.yixin.android.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * destription:自启动广播接受者，仅记录收到的广播
 */
public class YiXinAutoStartReceiver extends BroadcastReceiver {
	private String logTag = YiXinAutoStartReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.info(logTag, intent.getAction());
	}

}
