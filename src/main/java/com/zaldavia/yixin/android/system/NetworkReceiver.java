/*
 * Broadcast receiver that forwards every CONNECTIVITY_ACTION broadcast to all registered
 * NetworkStatusListener objects. It passes along whether an active network that is available and
 * connected exists at that moment. It keeps no previous state, so listeners are called on every
 * such broadcast, even when the value has not changed.
 */
package com.zaldavia.yixin.android.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: NetworkReceiver</p>
 * <p>Description: Broadcast processor for network change.</p>
 */
public class NetworkReceiver extends BroadcastReceiver {
	
	/**
	 * Static, so a registration outlives any receiver instance. DownloadService adds itself in
	 * onCreate and removes itself in onDestroy.
	 */
	private static List listeners;

	static {
		listeners = new ArrayList();
	}
	
	/**
	 * <p>Method: onReceive</p>
	 * <p>Description: Receive broadcast.</p>
	 * @param context Broadcast context.
	 * @param intent Broadcast intent.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// Other actions are ignored. Availability is looked up again for each listener in
			// turn.
			for(NetworkStatusListener listener : (List<NetworkStatusListener>)listeners) {
				listener.onNetworkStatusChanged(isNetworkAvailable());
			}
		}
	}

	public static void addNetworkListener(NetworkStatusListener listener) {
		// Duplicates are skipped, so one registration means one call per broadcast.
		if(!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removeNetworkListener(NetworkStatusListener listener) {
		listeners.remove(listener);
	}
	
	private synchronized static boolean isNetworkAvailable() {
		ConnectivityManager mgr = (ConnectivityManager)AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wi = mgr.getActiveNetworkInfo(); 
		boolean result = true;
		
		if(wi == null || !wi.isAvailable() || !wi.isConnected()) {
			DebugLog.info("NetworkReceiver", "NetWork is unavailable");
			result = false;
		}
		
		return result;
	}
	
}
