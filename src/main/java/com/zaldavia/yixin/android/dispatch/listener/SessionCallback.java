package com.zaldavia.yixin.android.dispatch.listener;

import java.util.HashMap;

/**
 * Session ids and user ids arrive as Strings alongside the int status.
 */
public interface SessionCallback extends RequestCallback {

	void onSessionResult(int dataType, HashMap params);

	void onSessionIdReceived(int status, String sid);

	void onSessionValueResult(int dataType, HashMap params, int value);

	void onSessionUserResult(int status, HashMap extra, String uid);
}
