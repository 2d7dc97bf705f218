/*
 * Single-method contract in which onYiXinLogout carries no status and no data.
 */
package com.zaldavia.yixin.android.dispatch.listener;

public interface LogoutListener {
	public void onYiXinLogout();
}
