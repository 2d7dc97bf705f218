/*
 * Extends RequestCallback. Some methods hand over the raw HttpRequest, upload methods pass params,
 * input and a taskId, and account results pass an opcode with a HashMap.
 */
package com.zaldavia.yixin.android.dispatch.listener;

import com.zaldavia.yixin.android.network.HttpRequest;

import java.util.HashMap;

public interface ProfileCallback extends RequestCallback {
	void onCircleListResponse(HttpRequest request);
	void onDiscussUploaded(int messageType, HashMap params, Object inputParams, String taskId);
	void onMatchFriendsResponse(HttpRequest request);
	void onTopicUploaded(int messageType, HashMap params, Object input, String taskId);
	void onAttentionResponse(HttpRequest request);
	void onRegisterMessageResult(int opcode, HashMap map);
	/**
	 * Differs from ResponseCallback.onRegisterResult, which takes only an int.
	 */
	void onRegisterResult(int opcode, HashMap map);
	void onBindResult(int opcode, HashMap map);
	void onResetPasswordResult(int opcode, HashMap map);
}
