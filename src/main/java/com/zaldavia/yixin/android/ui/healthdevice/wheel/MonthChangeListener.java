/*
 * Rebuilds the day wheel's range whenever the month wheel moves, using the month lists and, for
 * any other month, the year shown on the year wheel. It reads and writes the picker's wheel
 * fields, so it only works after WheelDatePicker.setDateTime has assigned them.
 */
package com.zaldavia.yixin.android.ui.healthdevice.wheel;

import java.util.List;

/* 月 */
final class MonthChangeListener implements OnWheelChangedListener {
    final WheelDatePicker wheelDatePicker;

    private final List days31;
    private final List days30;

    MonthChangeListener(WheelDatePicker wheelDatePicker, List months31, List months30) {
        this.wheelDatePicker = wheelDatePicker;
        this.days31 = months31;
        this.days30 = months30;
    }

    @Override
    public final void onChanged(int index) {
        // The month wheel is zero-based, so item 1 is month 2. "2" is in neither list, so with
        // year item 100 (1900 + 100 = 2000, divisible by 400) the day wheel gets 1 to 29.
        int month = index + 1;
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (days31.contains(String.valueOf(month))) {
            this.wheelDatePicker.dayWheel.setAdapter(new NumberRangeAdapter(1, 31));
        } else if (days30.contains(String.valueOf(month))) {
            this.wheelDatePicker.dayWheel.setAdapter(new NumberRangeAdapter(1, 30));
        } else {
            if (((this.wheelDatePicker.yearWheel.getCurrentItem() + WheelDatePicker.minYear) % 4 == 0
                    && (this.wheelDatePicker.yearWheel.getCurrentItem() + WheelDatePicker.minYear) % 100 != 0)
                    || ((this.wheelDatePicker.yearWheel.getCurrentItem() + WheelDatePicker.minYear) % 400 == 0)) {
                this.wheelDatePicker.dayWheel.setAdapter(new NumberRangeAdapter(1, 29));
            } else {
                this.wheelDatePicker.dayWheel.setAdapter(new NumberRangeAdapter(1, 28));
            }
        }
    }
}
