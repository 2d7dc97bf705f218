/*
 * Handles clicks on the time detail screen's title bar action button by calling the activity's
 * showSelectDiaog; it keeps only the activity reference passed at construction.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.view.View;

/**
 * @ClassName: TimeAndHealthDetailClickListener
 * @Package com.zaldavia.yixin.android.ui.health.healthpreserve
 * @Description: 时辰养生详细页面按钮监听
 */

final class TimeAndHealthDetailClickListener implements View.OnClickListener {
    final TimeAndHealthDetailActivity activity;

    TimeAndHealthDetailClickListener(
            TimeAndHealthDetailActivity timeAndHealthDetailActivity) {
        activity = timeAndHealthDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showSelectDiaog();
    }
}
