/*
 * Dispatches messages posted to the life-clock screen to methods of LifeClockMainActivity on the
 * handler's thread. Codes 13 to 16 first remove any other queued messages with the same code, so a
 * burst of posts of one code runs its update only once. Codes 10, 11 and 1 run on every message,
 * code 12 runs only while mCurrWinOpen is set, and any other code is ignored.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.os.Handler;
import android.os.Message;

/*package*/ final class LifeClockHandler extends Handler {
	private final LifeClockMainActivity activity;
	
	LifeClockHandler(LifeClockMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
        case 10: {
            activity.parseWeatherUpdateUi();
            break;
        }
        case 11: {
            activity.queryTreatmentUpdateUi();
            break;
        }
        case 12: {
            // Code 12 carries its data in msg.obj. While the activity's mCurrWinOpen flag is false
            // the message is dropped, not deferred.
            if(activity.mCurrWinOpen) {
                activity.updateRemindUI(msg.obj);
            }
            break;
        }
        case 13: {
            // Removing the code's other queued copies before the update collapses repeated posts
            // into this single run.
            removeMessages(13);
            activity.updateTvDateInfo();
            break;
        }
        case 14: {
            removeMessages(14);
            activity.updateFootFourBtnDrawable();
            break;
        }
        case 15: {
            removeMessages(15);
            activity.updatePanArrowPosition();
            break;
        }
        case 16: {
            removeMessages(16);
            activity.tryToShowPromptPopWindow();
            break;
        }
        case 1: {
            activity.doGetTestProblem();
            break;
        }
		}

	}

}
