/*
 * Click handler for the date button that asks the list activity to show its date picker, whose
 * result DatePickedListener handles.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.view.View;

/** 日期选择点击监听器 */
final class DatePickerClickListener implements View.OnClickListener {
    final RemindListActivity activity;

    DatePickerClickListener(RemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 日期选择
        activity.showDatePickerDlg();
    }
}
