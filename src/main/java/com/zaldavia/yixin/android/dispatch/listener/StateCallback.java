package com.zaldavia.yixin.android.dispatch.listener;

import java.util.HashMap;

/**
 * The first int is named dataType in the change and clear methods and status in the others.
 */
public interface StateCallback extends RequestCallback {

	void onStateChanged(int dataType);

	void onStateCleared(int dataType);
	
	void onStateClearedResult(int dataType, HashMap params);

	void onStateResult(int status, HashMap params);
	
	void onStateDone(int status);
	
	void onStateChangedResult(int status, HashMap params);
	
	void onStateSynced(int status, HashMap params);
	
}
