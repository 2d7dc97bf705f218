/*
 * Click listener that passes every click to the start clock screen's doUpdatePersonalInfo, without
 * checking which view was clicked.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.view.View;

/**
 * Description: 更新个人信息的Click监听器
 *
 */
final class UpdatePersonalInfoListener implements View.OnClickListener {

    private final LifeStartClockActivity activity;

    UpdatePersonalInfoListener(LifeStartClockActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.doUpdatePersonalInfo();
    }
}
