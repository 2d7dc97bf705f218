/*
 * Pauses the banner auto-scroll while a finger moves and resumes it on release. isMove guards both
 * calls, so a stream of move events stops the callbacks only once and a release without movement
 * does nothing; returning false lets the pager still handle the touch.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.MotionEvent;
import android.view.View;

final class MedicalCareDocBannerTouchListener implements android.view.View.OnTouchListener {
    final MedicalCareDocMainNUIActivity activity;

    MedicalCareDocBannerTouchListener(MedicalCareDocMainNUIActivity medicalcaredocmainnuiactivity) {
        super();
        activity = medicalcaredocmainnuiactivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
        default:
            break;

        case 1:
            if (activity.isMove) {
                activity.isMove = false;
                activity.handleMananger();
            }
            break;

        case 2:
            if (!activity.isMove) {
                activity.isMove = true;
                activity.removeCallBack();
            }
            break;
        }
        return false;
    }
}
