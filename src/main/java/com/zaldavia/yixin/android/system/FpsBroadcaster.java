/*
 * Sends fixed-action broadcasts that drive the push connection, one static method per action, all
 * through the context held by AppContext, which must be initialised first.
 */
package com.zaldavia.yixin.android.system;

import android.content.Intent;

public class FpsBroadcaster {
	private static final String TAG = FpsBroadcaster.class.getSimpleName(); 

	public static void connect() {
		sendBroadcast("action.yixin.cross.fps.connect");
	}

	public static void reconnect() {
		sendBroadcast("action.yixin.cross.fps.reconnect");
	}

	public static void create() {
		sendBroadcast("action.yixin.cross.fps.create");
	}

	public static void disconnect() {
		sendBroadcast("action.yixin.cross.fps.disconnect");
	}

	public static void ping() {
		sendBroadcast("action.yixin.cross.fps.ping");
	}

	public static void setHttpClient() {
		sendBroadcast("action.yixin.cross.fps.set.httpclient");
	}

	private static void sendBroadcast(String action) {
		Intent intent = new Intent(action);
		// An implicit broadcast with no extras; which receivers get it depends on who registered
		// for the action.
		AppContext.context.sendBroadcast(intent);
	}
}
