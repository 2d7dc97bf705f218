package com.zaldavia.yixin.android.dispatch.listener;

import java.util.HashMap;

/**
 * Info and member lists arrive as params maps; onGroupInfoDone passes only dataType.
 */
public interface GroupInfoCallback extends RequestCallback {

	void onGroupInfoResult(int dataType, HashMap params);

	void onGroupMembersResult(int dataType, HashMap params);

	void onGroupInfoDone(int dataType);
}
