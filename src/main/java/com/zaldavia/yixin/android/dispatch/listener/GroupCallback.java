package com.zaldavia.yixin.android.dispatch.listener;

import java.util.HashMap;

/**
 * The group id arrives as a String here, whereas NotifyCallback passes an int gid.
 */
public interface GroupCallback extends RequestCallback {
	void onGroupResult(int dataType, HashMap params, String name, int cnt);

	void onGroupIdResult(int dataType, String gid);
}
