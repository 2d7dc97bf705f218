/*
 * Extends RequestCallback. List results carry a HashMap plus state and parentKind, and plain
 * results carry only errorCode and state.
 */
package com.zaldavia.yixin.android.dispatch.listener;

import java.util.HashMap;

public interface GroupCallback extends RequestCallback {
	void onListResult(int errorCode, HashMap result, String state, int parentKind);
	void onResult(int errorCode, String state);
}
