/*
 * Dispatches HealthTestMainActivity's three message codes. Code 2 starts the score read on a new
 * thread, 3 shows the loaded scores once the window is open, and 4 refreshes one answered
 * question.
 */
package com.zaldavia.yixin.android.ui.health.healthstatus;

import android.os.Handler;
import android.os.Message;

final class TestMainHandler extends Handler {
    
    final HealthTestMainActivity activity;

    TestMainHandler(HealthTestMainActivity oHealthTestMainActivity){
    
        activity = oHealthTestMainActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2: // MSG_GET_SCORES_FROM_DB
                (new Thread(activity.mGetScoresRunable)).start();
                break;
                
            case 3: // MSG_GET_SCORES_OVER
                // Drops other queued copies of 3; while the window is closed it retries every 20
                // ms.
                removeMessages(3);
                if (!activity.mCurrWinOpen) {
                    sendEmptyMessageDelayed(3, 20L);
                } else {
                    activity.updateUIWhenGetScoreOver(msg);
                }
                break;
            case 4: // MSG_REFRESH_SCORE_AND_START_BTN
                activity.refreshOneScoreAndUpdateStartButton(msg);
                break;
            default:
                break;
        }
    }
}
