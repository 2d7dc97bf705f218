/*
 * Extends RequestCallback. StatReporter implements it and turns each call into a Handler message
 * with its own what code.
 */
package com.zaldavia.yixin.android.dispatch.listener;

import java.util.HashMap;

public interface StatusCallback extends RequestCallback {
	void onAccountStatus(int dataType, int re);
	void onAccountStatusAlt(int dataType, int re);
	void onOrderIdReceived(int re, HashMap params);
	void onSignVerified(int re, HashMap params, String org_sign);
	void onSessionCleared(int dataType);
	void onSessionExpired(int dataType);
}
