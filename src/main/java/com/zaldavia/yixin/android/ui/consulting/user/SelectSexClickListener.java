/*
 * Forwards a tap to the activity's selectSex method.
 */
package com.zaldavia.yixin.android.ui.consulting.user;

import android.view.View;

/**
 * 选择性别按钮点击时做的操作
 * 
 */
final class SelectSexClickListener implements View.OnClickListener {
    final UserConsultingActivity activity;

    SelectSexClickListener(UserConsultingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.selectSex();
    }
}
