/*
 * Calls initUIData on the activity for messages whose what is 1 and drops all others; since
 * dispatchMessage itself is overridden, Runnables posted here are not run.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.os.Handler;
import android.os.Message;

final class HealthTestHandler extends Handler {
    final HealthTestActivity activity;

    HealthTestHandler(HealthTestActivity healthtestactivity) {
        super();
        activity = healthtestactivity;
    }

    public final void dispatchMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.initUIData();
                break;
            default:
                break;
        }
    }
}
