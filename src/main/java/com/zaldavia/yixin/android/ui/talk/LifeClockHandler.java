/*
 * Handles messages for the activity's life-clock feature.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.utility.CommonUtils;

final class LifeClockHandler extends Handler {
	final TalkMainUIActivity activity;

	LifeClockHandler(TalkMainUIActivity talkmainuiactivity) {
		super();
		this.activity = talkmainuiactivity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		// Only what == 1 is acted on, and only when the network is available; otherwise the
		// message is dropped and nothing retries.
		case 1:
			if (CommonUtils.checkNetworkAvailable()) {
				this.activity.mLifeClockManager.requestTreatmentMsg();
			}
		}
	}
}
