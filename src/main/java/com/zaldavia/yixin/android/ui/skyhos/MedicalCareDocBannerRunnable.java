/*
 * Each run sends an empty message to the activity's handler; posted with a delay, it drives the
 * next banner step.
 */
package com.zaldavia.yixin.android.ui.skyhos;

final class MedicalCareDocBannerRunnable implements Runnable {
    final MedicalCareDocMainNUIActivity activity;

    MedicalCareDocBannerRunnable(MedicalCareDocMainNUIActivity medicalcaredocmainnuiactivity) {
        super();
        activity = medicalcaredocmainnuiactivity;
    }

    public final void run() {
        activity.handler.obtainMessage().sendToTarget();
    }
}
