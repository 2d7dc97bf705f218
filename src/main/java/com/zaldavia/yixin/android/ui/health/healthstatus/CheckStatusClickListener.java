/*
 * Handles taps on the bottom check-status area of HealthTestMainActivity. Once all three
 * questionnaires are scored, it stores the manager's status score, refreshes the score display and
 * finishes the screen 200 ms later with RESULT_OK. Otherwise it only shows a hint toast.
 */
package com.zaldavia.yixin.android.ui.health.healthstatus;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.LifeClockManager;

final class CheckStatusClickListener implements View.OnClickListener {
    
    final HealthTestMainActivity activity;

    CheckStatusClickListener(HealthTestMainActivity oHealthTestMainActivity){
    
        activity = oHealthTestMainActivity;
    }
    @Override
    public final void onClick(View arg0) {
        if (activity.canCheckHealthStatus()) {
            LifeClockManager inst = LifeClockManager.getInstance();
            int i = inst.getStatusScore();
            LifeClockManager.setHealthStatusValue(i);

            activity.tryDoCheckStatus(false);
            
            // Posted through the activity's handler, so FinishWithResultRunnable runs 200 ms later
            // on that handler's thread.
            activity.mHandler.postDelayed(new FinishWithResultRunnable(this), 200);
        } else {
            String toastStr = activity.getResources().getString(R.string.health_two_main_toast_hint_text);
            activity.showToast(toastStr);
        }
    }
}
