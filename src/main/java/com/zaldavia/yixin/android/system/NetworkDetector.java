/*
 * Broadcast receiver that keeps connectivity in a static flag and tells registered
 * NetworkStatusListener objects when that flag flips. A GTALK_CONNECTED broadcast forces the state
 * to connected and always notifies. Any other broadcast queries ConnectivityManager again, asks
 * FpsBroadcaster to connect whenever a network is present, and notifies only on a change.
 * Listeners are held statically. They can be added here but not removed.
 */
package com.zaldavia.yixin.android.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;

/**
 * Broadcast processor for network change.
 */
public class NetworkDetector extends BroadcastReceiver {
	/** The log tag of this class. */
	private static String logTag = NetworkDetector.class.getSimpleName();

	/** Registered network status listeners. */
	private static ArrayList listeners = new ArrayList();

	// 当前连接状态
	private static boolean connected = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.intent.action.GTALK_CONNECTED".equals(intent.getAction())) {
			DebugLog.info(logTag, "Avaliable, Gtalk connected");
			connected = true;
			// Listeners are called here even if the state was already connected.
			for (NetworkStatusListener listener : (ArrayList<NetworkStatusListener>) listeners) {
				listener.onNetworkStatusChanged(connected);
			}
		} else {
			boolean tmpconnected = isNetworkAvailable();
			DebugLog.info(logTag, "Old:" + connected + "<------->New:"
					+ tmpconnected);
			if (tmpconnected) {
				FpsBroadcaster.connect();
			}

			if (connected != isNetworkAvailable()) {
				// This only runs when the stored state differs from the current one, so flipping
				// it stores the new value. For example, false becomes true when a network appears.
				connected = !connected;
				if (connected) {
					DebugLog.info(logTag, "Avaliable, connected");
				} else {
					DebugLog.info(logTag, "Unavaliable, disconnected");
				}
				for (NetworkStatusListener listener : (ArrayList<NetworkStatusListener>) listeners) {
					listener.onNetworkStatusChanged(connected);
				}
			}
		}
	}

	/**
	 * 添加网络状态监听
	 * 
	 * @param listener 网络状态监听者
	 */
	public static void addNetworkListener(NetworkStatusListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * A network counts only when there is an active one that is both available and connected. A
	 * null active network gives false.
	 */
	public synchronized static boolean isNetworkAvailable() {
		ConnectivityManager mgr = (ConnectivityManager) AppContext.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wi = mgr.getActiveNetworkInfo();
		boolean result = true;

		if (wi == null || !wi.isAvailable() || !wi.isConnected()) {
			DebugLog.info(logTag, "NetWork is unavailable");
			result = false;
		}

		return result;
	}

	/**
	 * Returns the active network's type name, or "No network" when no network is active.
	 */
	public static String getNetworkTypeName() {
		ConnectivityManager mgr = (ConnectivityManager) AppContext.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wi = mgr.getActiveNetworkInfo();

		String networkName = "No network";

		if (wi != null) {
			networkName = wi.getTypeName();
		}

		return networkName;
	}
}
