/*
 * Writes the date picked in a DatePickerDialog into the list activity's shared calendar mCaleSet
 * and shows it on the dialog's date button.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zaldavia.yixin.android.ui.lifeclock.kser.Reminder;

/** 日期选择监听器 */
final class DatePickedListener implements
        DatePickerDialog.OnDateSetListener {
    final RemindListActivity activity;

    DatePickedListener(RemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month,
            int day) {
        // Only year, month and day change, so the hour and minute from TimePickedListener are
        // kept; month is zero-based, as Calendar expects.
        activity.mCaleSet.set(year, month, day);
        // 日期显示
        String curDate = Reminder
                .formatDate(activity.mCaleSet.getTimeInMillis());
        activity.mBtnDlgDate.setText(curDate);
    }
}
