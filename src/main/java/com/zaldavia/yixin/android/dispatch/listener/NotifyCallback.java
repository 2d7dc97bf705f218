package com.zaldavia.yixin.android.dispatch.listener;

import com.zaldavia.yixin.android.entity.GroupDetail;

import java.util.HashMap;

/**
 * Most notify actions come in pairs: one method passing only dataType and a Result method passing
 * params. Groups are identified by an int here.
 */
public interface NotifyCallback extends RequestCallback {

	void onNotifyDone(int dataType);

	void onGroupDetail(int dataType, GroupDetail detail);

	void onUserIdResult(int dataType, String uid);

	void onUserExtraResult(int dataType, String uid, Object extra);

	void onNotifyResult(int dataType, HashMap params);

	/**
	 * Unlike GroupCallback.onGroupResult, which takes a name and a count, this takes an int group.
	 * A class implementing both interfaces gets two overloads.
	 */
	void onGroupResult(int dataType, HashMap params, int iGroup);

	void onGroupPageResult(int dataType, HashMap params, int currReqId, int nextGroup);

	void onGroupExtraResult(int dataType, HashMap params, int currGroup, Object extra);

	void onExpireResult(int dataType, HashMap params, long expire);

	void onGroupDetailResult(int dataType, HashMap params, GroupDetail detail);

	void onUserResult(int dataType, HashMap params, String uid);

	void onLoginInfoResult(int dataType, HashMap params, String loginInfo, int level);

	void onNotifyFailed(int dataType);

	void onTokenResult(int dataType, String localToken);

	void onNotifyListResult(int dataType, HashMap params);

	void onGroupListResult(int dataType, HashMap params, int iGroup);

	void onGroupStatusResult(int dataType, HashMap params, int gid, int status);

	void onTokenGroupResult(int dataType, HashMap params, String localToken, int iGroup);

	void onNotifyCleared(int dataType);

	void onTokenRefreshed(int dataType, String localToken);

	void onNotifyCountResult(int dataType, HashMap params);

	void onGroupCreated(int dataType, HashMap params, int iGroup);

	void onNotifyCancelled(int dataType);

	void onPushCountResult(int dataType, HashMap params);

	void onGroupDeleted(int dataType, HashMap params, int gid);

	void onNotifyRead(int dataType);

	void onNotifyReadResult(int dataType, HashMap params);

	void onNotifySent(int dataType);

	void onNotifySentResult(int dataType, HashMap params);

	void onNotifyReceived(int dataType);

	void onWaitTime(int dataType, int waitTime);

	void onNotifyReceivedResult(int dataType, HashMap params);

	void onNotifyDeleted(int dataType);

	/**
	 * Only this method names its unit, seconds. onWaitTime and onExpireResult name none.
	 */
	void onTimeout(int dataType, int timeInSeconds);

	void onNotifyDeletedResult(int dataType, HashMap params);

	void onNotifyOpened(int dataType);

	void onNotifyOpenedResult(int dataType, HashMap params);

	void onNotifySynced(int dataType);

	void onNotifySyncedResult(int dataType, HashMap params);

	void onNotifyDelayed(int dataType);

	void onNotifyDelayedResult(int dataType, HashMap params);

	void onNotifyAccepted(int dataType);

	void onNotifyAcceptedResult(int dataType, HashMap params);

	void onNotifyRejected(int dataType);

	void onNotifyRejectedResult(int dataType, HashMap params);

	void onNotifyShared(int dataType);

	void onNotifySharedResult(int dataType, HashMap params);

	void onNotifyIgnored(int dataType);

	void onNotifyIgnoredResult(int dataType, HashMap params);

	void onNotifyExpired(int dataType);

}
