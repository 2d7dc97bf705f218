/*
 * Extends RequestCallback, so onRequestDone is required too. Most results pair an int code with a
 * HashMap, and some add a String, an offset or an Object.
 */
package com.zaldavia.yixin.android.dispatch.listener;

import java.util.HashMap;

public interface MessageCallback extends RequestCallback {
	void onItemsLoaded(int resultCode, HashMap params, String s1, int i);
	void onJobPlaceList(int resultCode, HashMap params, long offset);
	void onRecordLoaded(int i, HashMap hashmap);
	void onPaymentResult(int i, HashMap hashmap);
	void onResultCode(int i);
	void onSiteOperation(int i, HashMap hashmap, String s, Object obj);
	void onTimeSlotsLoaded(int resultCode, HashMap params);
	/**
	 * Has the same signature as NotifyCallback.onTextResult, so a class implementing both has one
	 * method that serves both.
	 */
	void onTextResult(int i, String s);
	void onUpidLoaded(int i, HashMap hashmap);
	void onCalendarLoaded(int resultCode, HashMap params);
	void onAppointDataLoaded(int resultCode, HashMap params, String s);
	void onAppointOperation(int resultCode, HashMap params, String s, Object obj);
}
