/*
 * Results arrive in three ways: an int with a HashMap, an int with a PersonalUrgencyInfo, or the
 * raw HttpRequest. It does not extend RequestCallback, so no onRequestDone is required.
 */
package com.zaldavia.yixin.android.dispatch.listener;

import com.zaldavia.yixin.android.entity.PersonalUrgencyInfo;

import com.zaldavia.yixin.android.network.HttpRequest;

import java.util.HashMap;

public interface TransferCallback {
	void onPersonListResult(int i, HashMap map);
	void onNearbyResult(int i, HashMap map);
	void onContactSearchResult(int i, HashMap map);
	void onAccountInfoResult(int i, PersonalUrgencyInfo info);
	void onScoreUpdateResult(int i);
	void onHistoryListResult(HttpRequest tReq);
	void onHistoryInsertResult(HttpRequest tReq);
	void onHistoryUpdateResult(HttpRequest tReq);
	void onHistoryDeleteResult(HttpRequest tReq);
	void onExaminationItemResult(HttpRequest tReq);
	void onPictureDownloadResult(HttpRequest tReq);
	void onMyFriendsResult(HttpRequest tReq);
	void onFriendDoctorsResult(HttpRequest tReq);
	void onPersonalDataResult(HttpRequest request);
	void onContactInfoResult(HttpRequest request);
	void onOtherPersonInfoResult(int resultCode, HashMap result);
}
