/*
 * Handles login, registration, password and config results. Most methods take only an int result,
 * some also take a HashMap, and onServiceMessage gets the raw HttpRequest.
 */
package com.zaldavia.yixin.android.dispatch.listener;

import com.zaldavia.yixin.android.network.HttpRequest;

import java.util.HashMap;

public interface ResponseCallback {
	void onLogin(int result, HashMap map);
	void onRegisterResult(int result);
	void onPincodeResult(int result);
	void onForgetPwdSendResult(int result);
	void onResetPwdResult(int result, HashMap map);
	void onConfigResult(int result, HashMap map);
	void onServiceMessage(HttpRequest req);
	void onGuideInfo(int result, HashMap params);
}
