/*
 * Extends RequestCallback. onError passes an int and a String, and the others pass an int with a
 * HashMap plus a String or an int.
 */
package com.zaldavia.yixin.android.dispatch.listener;

import java.util.HashMap;

public interface SessionCallback extends RequestCallback {
	void onError(int i, String str);
	void onServiceList(int i, HashMap hashmap, String str);
	void onPackageList(int i, HashMap hashmap);
	void onStatistics(int i, HashMap hashmap, int i2);
}
