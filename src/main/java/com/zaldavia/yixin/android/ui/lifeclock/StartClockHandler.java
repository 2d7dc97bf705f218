/*
 * Handles results for the start life clock screen, reading the activity through a weak reference.
 * A message is ignored once that reference is cleared or the window is closed. Message 70031
 * continues to doStartLifeClock when it succeeds, and message 50003 closes the progress dialog and
 * finishes the flow.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.lang.ref.WeakReference;

final class StartClockHandler extends Handler {

    private final LifeStartClockActivity activity;

    /**
     * 弱引用LifeStartClockActivity
     */
    private WeakReference activityRef = null;

    StartClockHandler(LifeStartClockActivity activity, LifeStartClockActivity act) {
        this.activity = activity;
        this.activityRef = new WeakReference(act);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activityRef != null) {
            if (activityRef.get() != null) {
                LifeStartClockActivity target = (LifeStartClockActivity)activityRef.get();
                if (!target.getCurrWinOpen()) {
                    return;
                }
                switch (msg.what) {
                    case 70031:
                        // An arg1 of 0 means success; any other value closes the progress dialog
                        // and shows the start error toast.
                        if (msg.arg1 == 0) {
                            target.doStartLifeClock();
                        } else {
                            target.closeProgressDialog();
                            // The message text is read from the strongly held activity field, not
                            // from the weakly referenced target.
                            CommonUtils.showGlobalToast(this.activity.getString(R.string.life_main_start_clock_start_error));
                        }
                        break;
                    case 50003:
                        target.closeProgressDialog();
                        target.processStartLifeClockEnd(msg.arg1);
                        break;
                }
            }
        }
    }
}
