/*
 * Callback registered with NetworkDetector to receive the new connectivity state.
 */
package com.zaldavia.yixin.android.system;

public abstract interface NetworkStatusListener {
	public abstract void onNetworkStatusChanged(boolean connect);
}
