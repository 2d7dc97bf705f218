/*
 * Handler tied to the service screen; its dispatchMessage override has only a default branch, so
 * every message delivered here is dropped.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.os.Handler;
import android.os.Message;

final class DocServerHandler extends Handler {

	final DocServerActivity activity;

	DocServerHandler(DocServerActivity docServerActivity) {
		activity = docServerActivity;
	}

	@Override
	public void dispatchMessage(final Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	}

}
