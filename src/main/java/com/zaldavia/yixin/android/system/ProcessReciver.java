/*
 * Broadcast receiver that drives the push client from cross-process actions. Each broadcast first
 * waits 100 ms. If AppContext.listener is still null, it starts and binds YiXinDaemonService. It
 * then maps the action to one FpsClient call. The set-httpclient action instead rebuilds
 * AppContext.helper and, only when all three host and port pairs are stored, passes the api and
 * mec hosts to the engine.
 */
package com.zaldavia.yixin.android.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaldavia.yixin.android.push.client.FpsClient;
import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * destription:进程广播接受者
 */
public class ProcessReciver extends BroadcastReceiver {
	private static final String logTag = ProcessReciver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// The sleep blocks the thread running onReceive before any other step. An interrupt is
			// printed, and processing goes on.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// The service is both started and bound. Starting keeps it running apart from the binding,
		// and BIND_AUTO_CREATE attaches a new DaemonServiceConnection.
		if (AppContext.listener == null) {
			AppContext.context.startService(new Intent(AppContext.context,
					YiXinDaemonService.class));
			AppContext.context.bindService(new Intent(AppContext.context,
					YiXinDaemonService.class), new DaemonServiceConnection(),
					Context.BIND_AUTO_CREATE);
		}

		String action = intent.getAction();
		DebugLog.info(logTag, "action = " + action);

		if ("action.yixin.cross.fps.create".equals(action)) {
			FpsClient.createClient();
		} else if ("action.yixin.cross.fps.connect".equals(action)) {
			FpsClient.connect();
		} else if ("action.yixin.cross.fps.reconnect".equals(action)) {
			FpsClient.reconnect();
		} else if ("action.yixin.cross.fps.disconnect".equals(action)) {
			FpsClient.disconnect();
		} else if ("action.yixin.cross.fps.ping".equals(action)) {
			FpsClient.ping();
		} else if ("action.yixin.cross.fps.start".equals(action)) {
			// nothing to do for start
		} else if ("action.yixin.cross.fps.set.httpclient".equals(action)) {
			// Every set-httpclient broadcast replaces AppContext.helper with a new SettingsStore
			// built on the application context.
			AppContext.helper = new SettingsStore(context.getApplicationContext());
			String lpsIp = AppContext.helper.get("key.lps.ip", null);
			int lpsPort = AppContext.helper.get("key.lps.port", 0);
			String mobileIp = AppContext.helper.get("key.api.ip", null);
			int mobilePort = AppContext.helper.get("key.api.port", 0);
			String mecIp = AppContext.helper.get("key.mec.ip", null);
			int mecPort = AppContext.helper.get("key.mec.port", 0);
			// A missing IP or a zero port in any pair, for example mecPort 0, only logs all six
			// values and leaves the engine hosts unchanged. The lps values are checked but not
			// passed on.
			if (TextUtils.isEmpty(lpsIp) || lpsPort == 0 || TextUtils.isEmpty(mobileIp)
				    || mobilePort == 0 || TextUtils.isEmpty(mecIp) || mecPort == 0) {
                DebugLog.warn(logTag, String.format("Set HttpClient error. " +
                		"lpsip=%s, lpsport=%d, mobileip=%s, mobileport=%d, mecip=%s, mecport=%d",
                		lpsIp, lpsPort, mobileIp, mobilePort, mecIp, mecPort));
			} else {
    			AppContext.engine
    			        .setHosts(mobileIp, mobilePort, mecIp, mecPort);
			}
		}

	}

}
