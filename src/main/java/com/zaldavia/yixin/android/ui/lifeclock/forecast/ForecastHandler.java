/*
 * Dispatches messages for the forecast activity on its looper thread. Code 1 loads the test
 * problem, 2 starts a background thread for the score runnable, 3 applies fetched scores and 4
 * refreshes one score and the start button.
 */
package com.zaldavia.yixin.android.ui.lifeclock.forecast;

import android.os.Handler;
import android.os.Message;

final class ForecastHandler extends Handler {
	
	final LifeForecastActivity activity;
	
	ForecastHandler(LifeForecastActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // Removing before re-posting keeps at most one pending copy while the handler
                // polls every 10 ms for the window to open.
                removeMessages(1);
                if (!activity.mCurrWinOpen) {
                    sendEmptyMessageDelayed(1, 10);
                    return;
                }
                activity.doGetTestProblem();
                break;
            }
            case 2: {
                Thread t = new Thread(activity.mGetScoresRunable);
                t.start();
                break;
            }
            case 3: {
                // Same wait-until-open loop as case 1, at 20 ms intervals.
                removeMessages(3);
                if (!activity.mCurrWinOpen) {
                    sendEmptyMessageDelayed(3, 20);
                    return;
                }
                activity.updateUIWhenGetScoreOver(msg);
                break;
            }
            case 4: {
                activity.refreshOneScoreAndUpdateStartButton(msg);
                break;
            }
            default:
                break;
        }
    }

}
