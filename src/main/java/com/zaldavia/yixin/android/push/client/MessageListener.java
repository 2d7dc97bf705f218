/*
 * Callback that receives each MQTT payload as text, along with its retained flag.
 */
package com.zaldavia.yixin.android.push.client;

/**
 * msg delegate.
 */
public interface MessageListener {
	void onReceivedMessage(String msg, boolean isRetained);
}
