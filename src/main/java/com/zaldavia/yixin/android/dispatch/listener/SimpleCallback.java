/*
 * Minimal contract: onComplete takes nothing, and onResult takes any Object.
 */
package com.zaldavia.yixin.android.dispatch.listener;

public interface SimpleCallback {

	void onComplete();
	
	void onResult(Object result);
}
