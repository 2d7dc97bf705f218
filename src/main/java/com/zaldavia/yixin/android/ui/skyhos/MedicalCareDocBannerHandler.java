/*
 * On every message, moves the banner pager one page forward with smooth scrolling, then posts
 * activity.runable again after 3000 ms, so each tick schedules the next.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.os.Handler;
import android.os.Message;

final class MedicalCareDocBannerHandler extends Handler {
    final MedicalCareDocMainNUIActivity activity;

    MedicalCareDocBannerHandler(MedicalCareDocMainNUIActivity medicalcaredocmainnuiactivity) {
        super();
        activity = medicalcaredocmainnuiactivity;
    }

    public final void handleMessage(Message message) {
        activity.viewPager.setCurrentItem(1 + activity.viewPager.getCurrentItem(), true);
        activity.handler.postDelayed(activity.runable, 3000L);
    }
}
