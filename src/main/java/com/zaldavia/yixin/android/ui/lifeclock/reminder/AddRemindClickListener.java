/*
 * Click handler that opens the reminder dialog in mode 1 with no reminder; editing opens it in
 * mode 2.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.view.View;

/** 添加提醒点击监听器 */
final class AddRemindClickListener implements View.OnClickListener {
    final RemindListActivity activity;

    AddRemindClickListener(RemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showRemindDlg(1, null);
    }
}
