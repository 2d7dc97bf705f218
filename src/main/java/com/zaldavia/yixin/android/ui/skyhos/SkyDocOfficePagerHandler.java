/*
 * Handler that, on any message, moves the office activity's view pager to activity.currentItem;
 * PagerAutoScrollTask posts to it after advancing that index.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.os.Handler;
import android.os.Message;

final class SkyDocOfficePagerHandler extends Handler {
    final SkyDocOfficeActivity activity;

    SkyDocOfficePagerHandler(SkyDocOfficeActivity skyDocOfficeActivity) {
        super();
        this.activity = skyDocOfficeActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.activity.viewPager.setCurrentItem(this.activity.currentItem);
    }
}
