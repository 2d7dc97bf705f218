/*
 * Delivers the results of account and messaging operations, one method per kind, each led by an
 * errno int and then the values that result carries. Raw HTTP outcomes arrive separately through
 * onHttpSuccess and onHttpFailure, and the interface does not extend RequestCallback.
 */
package com.zaldavia.yixin.android.dispatch.listener;

import com.zaldavia.yixin.android.network.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public interface AccountCallback {
	void onGetPersonalProfiles(int errno, String param, Map data);
	void onUpdateTextField(int errno, long uid, String name);
	void onReceiveAlert(int errno, long uid, int times, String content);
	void onDeleteUser(int errno, long uid);
	void onMessageSent(int errno, long uid, int group1);
	void onMessageReplied(int errno, long uid, int group);
	void onMessageRead(int errno, long uid);
	void onMarkRead(int errno, long uid, int group);
	void onMarkUnread(int errno, long uid);
	void onBindFriend(int errno, String uid, int type);
	void onSetStarred(int errno, long uid, boolean yes);
	void onSetAuthResult(int errno, HashMap result);
	void onClearAuth(int errno);
	void onHttpSuccess(HttpRequest req);
	void onHttpFailure(HttpRequest req);
	void onGetDistricts(int errno, HashMap result);
}
