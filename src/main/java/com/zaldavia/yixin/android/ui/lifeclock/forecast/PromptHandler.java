/*
 * Routes message 1 to the prompt activity's updateUI on the handler's looper thread and ignores
 * all other codes.
 */
package com.zaldavia.yixin.android.ui.lifeclock.forecast;

import android.os.Handler;
import android.os.Message;

final class PromptHandler extends Handler {
	
	final LifeForecastPromptActivity activity;
	
	PromptHandler(LifeForecastPromptActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                activity.updateUI();
                break;
            }
            default:
                break;
        }
	}

}
