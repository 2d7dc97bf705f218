/*
 * Writes the hour and minute picked in a TimePickerDialog into the activity's shared calendar
 * mCaleSet and shows the result on the dialog's time button.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.zaldavia.yixin.android.utility.DateFormatUtils;

import java.util.Calendar;

/** 时间选择监听器 */
final class TimePickedListener implements
        TimePickerDialog.OnTimeSetListener {
    final RemindListActivity activity;

    TimePickedListener(RemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay,
            int minute) {
        activity.mCaleSet.set(Calendar.HOUR_OF_DAY, hourOfDay);
        // The date set by DatePickedListener is kept; seconds and milliseconds are left unchanged,
        // so getTimeInMillis still includes them.
        activity.mCaleSet.set(Calendar.MINUTE, minute);
        // 时间显示
        String curTime = DateFormatUtils.formatTime(activity.mCaleSet
                .getTimeInMillis());
        activity.mBtnDlgTime.setText(curTime);
    }
}
