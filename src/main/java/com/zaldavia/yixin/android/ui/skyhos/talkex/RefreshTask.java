/*
 * Timer task that sends an empty message to the activity's hc handler each time it fires.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
		
		final MsgListExActivity activity;
		
		RefreshTask(MsgListExActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void run() {
			this.activity.hc.obtainMessage().sendToTarget();
		}
	}
