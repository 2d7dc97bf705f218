/*
 * Base contract extended by many callbacks here, whose implementers receive the finished
 * HttpRequest.
 */
package com.zaldavia.yixin.android.dispatch.listener;

import com.zaldavia.yixin.android.network.HttpRequest;

public interface RequestCallback {
	void onRequestDone(HttpRequest req);
}
