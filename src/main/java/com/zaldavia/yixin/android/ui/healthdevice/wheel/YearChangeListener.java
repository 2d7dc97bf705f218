/*
 * Rebuilds the picker's day wheel range when the year wheel moves, combining the new year with the
 * month currently on the month wheel. It relies on the wheels assigned by
 * WheelDatePicker.setDateTime.
 */
package com.zaldavia.yixin.android.ui.healthdevice.wheel;

import java.util.List;

/* 年 */
final class YearChangeListener implements OnWheelChangedListener {
    final WheelDatePicker wheelDatePicker;

    private final List days31;
    private final List days30;

    YearChangeListener(WheelDatePicker wheelDatePicker, List months31, List months30) {
        this.wheelDatePicker = wheelDatePicker;
        this.days31 = months31;
        this.days30 = months30;
    }

    @Override
    public final void onChanged(int index) {

        // Converts the item index to the year. Index 124 gives 2024, which is divisible by 4 but
        // not by 100, so February gets 29 days; 1900 is divisible by 100 but not by 400, so it
        // gets 28.
        int k = WheelDatePicker.minYear + index;
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (days31.contains(String.valueOf(this.wheelDatePicker.monthWheel.getCurrentItem() + 1))) {
            this.wheelDatePicker.dayWheel.setAdapter(new NumberRangeAdapter(1, 31));
        } else if (days30.contains(String.valueOf(this.wheelDatePicker.monthWheel.getCurrentItem() + 1))) {
            this.wheelDatePicker.dayWheel.setAdapter(new NumberRangeAdapter(1, 30));
        } else {
            if ((k % 4 == 0 && k % 100 != 0) || (k % 400 == 0)) {
                this.wheelDatePicker.dayWheel.setAdapter(new NumberRangeAdapter(1, 29));
            } else {
                this.wheelDatePicker.dayWheel.setAdapter(new NumberRangeAdapter(1, 28));
            }
        }
    }
}
