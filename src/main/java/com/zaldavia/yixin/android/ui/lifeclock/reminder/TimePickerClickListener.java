/*
 * Click handler for the time button that asks the list activity to show its time picker, whose
 * result TimePickedListener handles.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.view.View;

/** 时间选择监听器 */
final class TimePickerClickListener implements View.OnClickListener {
    final RemindListActivity activity;

    TimePickerClickListener(RemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 时间选择
        activity.showTimePickerDlg();
    }
}
