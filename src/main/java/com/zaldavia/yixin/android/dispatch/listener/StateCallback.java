/*
 * Extends RequestCallback. List results come with a HashMap, and each of the three list kinds has
 * a matching error method that takes only an int.
 */
package com.zaldavia.yixin.android.dispatch.listener;

import java.util.HashMap;

public interface StateCallback extends RequestCallback {
	void onBloodPressureList(int i, HashMap hashmap);
	void onBloodPressureError(int i);
	void onDeviceList(int i, HashMap hashmap);
	void onDeviceError(int i);
	void onDeviceGroupList(int i, HashMap hashmap);
	void onDeviceGroupError(int i);
	void onBloodPressureRecord(int i, HashMap hashmap);
}
