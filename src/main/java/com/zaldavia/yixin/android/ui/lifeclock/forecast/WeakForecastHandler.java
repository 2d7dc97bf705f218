/*
 * Delivers test-problem results to LifeForecastActivity through a weak reference. Messages are
 * dropped once the referenced window has been collected or is not open, and code 50001 passes arg1
 * as the result code to processGetTestProblemResult.
 */
package com.zaldavia.yixin.android.ui.lifeclock.forecast;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakForecastHandler extends Handler {
	
	final LifeForecastActivity activity;
	
	private WeakReference activityRef = null;
	
	WeakForecastHandler(LifeForecastActivity activity, LifeForecastActivity window) {
		this.activity = activity;
		activityRef = new WeakReference<LifeForecastActivity>(window);
	}

	@Override
	public final void handleMessage(Message msg) {
	    super.handleMessage(msg);
        if (null == activityRef || null == activityRef.get()) {
            return;
        }
        LifeForecastActivity temp = (LifeForecastActivity) activityRef.get();
        if (!temp.getCurrWinOpen()) {
            return;
        }
        switch (msg.what) {
        case 50001:
            temp.processGetTestProblemResult(msg.arg1);
            break;
        default:
            break;
        }
	}

}
