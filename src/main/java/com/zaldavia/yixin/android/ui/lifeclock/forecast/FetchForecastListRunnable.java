/*
 * Fetches a score map from the life clock manager and passes it to the activity's handler as a
 * message with what 3 and the map in obj.
 */
package com.zaldavia.yixin.android.ui.lifeclock.forecast;

import android.os.Message;

import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.HashMap;

final class FetchForecastListRunnable implements Runnable {
	
	final LifeForecastActivity activity;
	
	FetchForecastListRunnable(LifeForecastActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void run() {
        HashMap map = activity.mLifeClockManager.getScoreMap(2);
        // A null map, or a window that is not open at this moment, drops the result and nothing is
        // sent.
        if (null != map && activity.mCurrWinOpen) {
            Message msg = activity.mHandler.obtainMessage();
            msg.what = 3;
            msg.obj = map;
            activity.mHandler.sendMessage(msg);
            DebugLog.info(LifeForecastActivity.TAG, "thread init list over, and send message.");
        }
    }

}
