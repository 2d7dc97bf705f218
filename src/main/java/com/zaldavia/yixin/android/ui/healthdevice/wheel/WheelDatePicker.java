/*
 * Drives a set of wheel views found in a given root view, either as year/month/day or as
 * hour/minute, depending on the mode fixed in the constructor. setDateTime must run first: it
 * looks up every wheel, fills and selects the visible ones, sizes all of them, and attaches the
 * year and month listeners that resize the day wheel when either changes. getSelectedText then
 * reads the current items back as a zero-padded date or time string.
 */
package com.zaldavia.yixin.android.ui.healthdevice.wheel;

import android.view.View;

import com.zaldavia.yixin.android.R;

import java.util.Arrays;
import java.util.List;

/**
 * 年、月、日或时、分的滚轮选择器
 */
public final class WheelDatePicker {
    /**
     * 最小年限
     */
    static int minYear = 1900;
    /**
     * 最大年限
     */
    private static int maxYear = 3100;
    /**
     * Scale input for item size, read only inside setDateTime, so it must be set before that call.
     */
    public int itemPadding;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private View rootView;
    /**
     * When true, only the hour and minute wheels are shown and getSelectedText returns a time;
     * otherwise the three date wheels are shown and it returns a date.
     */
    private boolean hourMode;

    public WheelDatePicker(View view, boolean isHourMode) {
        this.rootView = view;
        this.hourMode = isHourMode;
    }

    /**
     * 描述：设置格式，只有年、月、日期.
     *
     * @param year
     *            年份
     * @param month
     *            月份
     * @param day
     *            日期
     */
    public final void setDate(int year, int month, int day) {
        this.setDateTime(year, month, day, 0, 0);
    }

    /**
     * 描述：设置年、月、日、时、分格式.
     * @param year      年份
     * @param month     月份
     * @param day       日期
     * @param hour      小时
     * @param minute    分钟
     */
    public final void setDateTime(int year, int month, int day, int hour, int minute) {
        // Month numbers kept as strings, matched against String.valueOf(month number) here and in
        // both listeners; a month in neither list is treated as February.
        String[] month31Array = {"1", "3", "5", "7", "8", "10", "12"}; // 大月
        String[] month30Array = {"4", "6", "9", "11"}; // 小月
        List months31 = Arrays.asList(month31Array);
        List months30 = Arrays.asList(month30Array);

        // The wheel fields are assigned only here, so getSelectedText and both listeners need
        // setDateTime to have run first.
        yearWheel = (WheelView) rootView.findViewById(R.id.province_predef);
        monthWheel = (WheelView) rootView.findViewById(R.id.city_predef);
        dayWheel = (WheelView) rootView.findViewById(R.id.district_predef);

        hourWheel = (WheelView) rootView.findViewById(R.id.hour);
        minuteWheel = (WheelView) rootView.findViewById(R.id.minute);

        if (hourMode) {
            yearWheel.setVisibility(View.GONE);
            monthWheel.setVisibility(View.GONE);
            dayWheel.setVisibility(View.GONE);
            hourWheel.setVisibility(View.VISIBLE);
            minuteWheel.setVisibility(View.VISIBLE);
            // 小时
            hourWheel.setAdapter(new NumberRangeAdapter(0, 23));
            hourWheel.enableCyclic();
            hourWheel.setLabel("时");
            // Hour and minute ranges start at 0, so the passed values are used directly as item
            // indexes.
            hourWheel.setCurrentItem(hour);
            // 分钟
            minuteWheel.setAdapter(new NumberRangeAdapter(0, 59));
            minuteWheel.enableCyclic();
            minuteWheel.setLabel("分");
            minuteWheel.setCurrentItem(minute);
        } else {
            yearWheel.setVisibility(View.VISIBLE);
            monthWheel.setVisibility(View.VISIBLE);
            dayWheel.setVisibility(View.VISIBLE);
            hourWheel.setVisibility(View.GONE);
            minuteWheel.setVisibility(View.GONE);
            // 年
            yearWheel.setAdapter(new NumberRangeAdapter(minYear, maxYear));
            yearWheel.enableCyclic();
            yearWheel.setLabel("年");
            // The year range starts at minYear, so 2024 becomes item 124.
            yearWheel.setCurrentItem(year - minYear);
            // 月
            monthWheel.setAdapter(new NumberRangeAdapter(1, 12));
            monthWheel.enableCyclic();
            monthWheel.setLabel("月");
            // month is a zero-based index, unlike day: passing 0 selects January, and the day
            // range below is chosen from month + 1.
            monthWheel.setCurrentItem(month);
            // 日
            dayWheel.enableCyclic();
            if (months31.contains(String.valueOf(month + 1))) {
                dayWheel.setAdapter(new NumberRangeAdapter(1, 31));
            } else if (months30.contains(String.valueOf(month + 1))) {
                dayWheel.setAdapter(new NumberRangeAdapter(1, 30));
            } else {
                // 计算是否是闰年，润二月份
                if ((year % 4 == 0 && year % 100 != 0)
                        || (year % 400 == 0)) {
                    dayWheel.setAdapter(new NumberRangeAdapter(1, 29));
                } else {
                    dayWheel.setAdapter(new NumberRangeAdapter(1, 28));
                }
            }
            dayWheel.setLabel("日");
            // day is one-based, so day 5 selects item 4.
            dayWheel.setCurrentItem(day - 1);
        }

        // 添加"年"监听
        YearChangeListener wheelListener_year = new YearChangeListener(this, months31, months30);
        // 添加"月"监听
        MonthChangeListener wheelListener_month = new MonthChangeListener(this, months31, months30);

        // Each listener reacts to one wheel and reads the other, so changing either the year or
        // the month rebuilds the day wheel's range.
        yearWheel.addChangedListener(wheelListener_year);
        monthWheel.addChangedListener(wheelListener_month);

        // 时分模式与日期模式使用不同的比例
        int padding = hourMode ? ((itemPadding / 100) * 3) : ((itemPadding / 100) * 4);
        dayWheel.itemSize = padding;
        monthWheel.itemSize = padding;
        yearWheel.itemSize = padding;

        // All five wheels get the same size, including the hidden ones.
        hourWheel.itemSize = padding;
        minuteWheel.itemSize = padding;
    }

    /*********************************** Getter **********************************/

    public final String getSelectedText() {
        StringBuffer sb = new StringBuffer();
        // Month and day items are zero-based and shifted by one, while hour and minute items equal
        // their values; each part under 10 gets a leading zero.
        int month = this.monthWheel.getCurrentItem() + 1;
        String m = month < 10 ? String.valueOf("0" + month) : String.valueOf(month);
        int dayIndex = this.dayWheel.getCurrentItem() + 1;
        String d = dayIndex < 10 ? String.valueOf("0" + dayIndex) : String.valueOf(dayIndex);

        int hourIndex = this.hourWheel.getCurrentItem();
        String h = hourIndex < 10 ? String.valueOf("0" + hourIndex) : String.valueOf(hourIndex);

        int minuteIndex = this.minuteWheel.getCurrentItem();
        String mi = minuteIndex < 10 ? String.valueOf("0" + minuteIndex) : String.valueOf(minuteIndex);

        if (! hourMode) {
            // With year item 124, month item 0 and day item 4 this yields "2024-01-05"; hour mode
            // yields, for example, "08:30".
            sb.append(this.yearWheel.getCurrentItem() + minYear).append("-").append(m).append("-").append(d);
        } else {
            sb.append(h).append(":").append(mi);
        }

        return sb.toString();
    }
}
