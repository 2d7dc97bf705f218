/*
 * Single-method contract in which onUpgradeResult passes an int, a Map and a boolean flag.
 */
package com.zaldavia.yixin.android.dispatch.listener;

import java.util.Map;

public interface FilterCallback {
	void onUpgradeResult(int i, Map map, boolean flag);
}
