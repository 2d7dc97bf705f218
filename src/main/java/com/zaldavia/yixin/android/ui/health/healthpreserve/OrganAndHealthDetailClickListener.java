/*
 * Handles clicks on the organ detail screen's button by calling the activity's showSelectDiaog;
 * the listener keeps only the activity passed at construction and adds no logic of its own.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.view.View;

/**
 * @ClassName: OrganAndHealthDetailClickListener
 * @Package com.zaldavia.yixin.android.ui.health.healthpreserve
 * @Description: 脏腑养生详细页面按钮监听
 */

final class OrganAndHealthDetailClickListener implements View.OnClickListener {
    final OrganAndHealthDetailActivity activity;

    OrganAndHealthDetailClickListener(OrganAndHealthDetailActivity organAndHealthDetailActivity) {
        activity = organAndHealthDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showSelectDiaog();
    }
}
