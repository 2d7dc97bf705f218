/*
 * Builds the cells of a month grid, each with a day number and a lunar day, and colours them
 * against a base date and a list of appointment dates. A constructor stores the base date and
 * appointments, works out which year and month to show, and calls initMonth. initMonth sizes the
 * grid and fills dayLabels with "day.lunar" strings for the previous month's tail, the month and
 * the cells after it; it also finds the base date's cell and the cells holding appointments.
 * getView splits each label into two styled lines and layers colours in order: month membership,
 * the base cell, cells after it, then year and month checks with appointment highlighting.
 * groupByKey groups StatusCounter items by the string key from ItemKeyExtractor.
 */
package com.zaldavia.yixin.android.ui.appointment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.StatusCounter;
import com.zaldavia.yixin.android.utility.CalendarHelper;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.LunarCalendar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class CalendarAdapter extends BaseAdapter {
    
    /** 是否为闰年 */
    public  boolean leapYear = false;
    
    /** 某月的天数 */
    public  int monthDays = 0;
    
    /**
     * Holds the last value computed by getLastDayOfMonth; it is 0 until that method is called.
     */
    public int lastDayOfMonth =0 ;
    
    /** 上个月中有几天显示在当前月中 */
    private  int leadingBlanks = 0;
    
    /** 上个月的天数 */
    private  int prevMonthDays = 0;
    
    private Context context;
    /**
     * One "day.lunar" string per grid cell, so its length is the cell count; null until initMonth
     * runs.
     */
    private String[] dayLabels;
    private CalendarHelper calendarHelper = null;
    private LunarCalendar lunarCalendar = null;
    private List appointments;

    private String yearText = "";
    private String monthText = "";
    private String dayText = "";
    
    /**
     * Cell positions of the appointments in the shown month, filled from the front. Unused slots
     * stay -1 so they match no cell. Null when the appointment list is null or empty.
     */
    private int[] appointedPositions=null;
    
    /** 
     * 基准日期在月视图中的位置
     */
    public int selectedPosition = -1;
    /**
     * Year and month of the grid as decimal strings, set by initMonth and compared numerically
     * with the base date in getView.
     */
    private String selectedYear = "";
    private String selectedMonth = "";
    
    /**
     * Reassigned on each in-month cell, so they keep the values from the last one.
     */
    private String ganzhiYear = "";
    private String festival = "";
    private String zodiacYear = "";

    //   基准日
    private String baseYear ="";
    private String baseMonth ="";
    private String baseDay ="";
    
    public CalendarAdapter(Context c, int jumpMonth, int year, int month, int day, List appointments) {
        // The base date and appointments are stored before initMonth, because initMonth reads both
        // to find selectedPosition and appointedPositions.
        setBaseDate(String.valueOf(year), String.valueOf(month), String.valueOf(day));
        this.context = c;
        calendarHelper = new CalendarHelper();
        lunarCalendar = new LunarCalendar();
        setAppointments(appointments);
        // 按偏移月数计算要显示的年月
        int temp = month + jumpMonth;
        int realyear = 0;
        int realmonth = 0;
        if (temp > 0) {
            // A multiple of 12 means December of the year before the quotient, so temp 12 keeps
            // the year and gives month 12.
            if (temp % 12 == 0) {
                realyear = year + temp / 12 - 1;
                realmonth = 12;
            } else {
                realyear = year + temp / 12;
                realmonth = temp % 12;
            }
        } else {
            // Java's / and % truncate toward zero, which is why the -1 and +12 are needed. temp 0
            // gives December of year - 1, temp -1 gives November of year - 1, and temp -13 gives
            // November of year - 2.
            realyear = year + (temp / 12) - 1;
            realmonth = temp % 12 + 12;
        }
        yearText = String.valueOf(realyear);
        monthText = String.valueOf(realmonth);
        // dayText keeps the given day unchanged; only the year and month are shifted.
        dayText = String.valueOf(day);
        initMonth(Integer.parseInt(yearText), Integer.parseInt(monthText));
    }
    
    public CalendarAdapter(Context c, int year, int month, int day, List appointments) {
        setBaseDate(String.valueOf(year), String.valueOf(month), String.valueOf(day));
        context = c;
        calendarHelper = new CalendarHelper();
        lunarCalendar = new LunarCalendar();
        setAppointments(appointments);
        // The same normalisation with no offset, so months 1 to 12 come back with their year and
        // month unchanged.
        int temp = month + 0;
        int finalyear = 0;
        int finalmonth = 0;
        if (temp > 0) {
            if (temp % 12 == 0) {
                finalyear = year + temp / 12 - 1;
                finalmonth = 12;
            } else {
                finalyear = year + temp / 12;
                finalmonth = temp % 12;
            }
        } else {
            finalyear = year + (temp / 12) - 1;
            finalmonth = temp % 12 + 12;
        }
        yearText = String.valueOf(finalyear);
        monthText = String.valueOf(finalmonth);
        dayText = String.valueOf(day);
        initMonth(Integer.parseInt(yearText), Integer.parseInt(monthText));
    }
    
    /**
     * 
     * 设置基准日期
     * 
     * @param year
     * @param month
     * @param day
     */
    private void setBaseDate(String year, String month, String day) {
        baseYear = year;
        baseMonth = month;
        baseDay = day;
        // During construction this runs before any view observes the adapter.
        this.notifyDataSetChanged();
    }
    
    /**
     * 
     * 设置预约日期
     * 
     * @param appointments
     */
    private void setAppointments(List appointments) {
        this.appointments = appointments;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Equals the grid size initMonth chose: 28, 35 or 42.
        return dayLabels.length;
    }
    
    @Override
    public final Object getItem(int position) {
        return null;
    }
    
    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView dayView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.calendar_item, null);
        }
        dayView = (TextView) convertView.findViewById(R.id.dayLabel);
        // Labels have the form "day.lunar"; the pattern escapes the dot so the split happens on a
        // literal dot.
        String day = dayLabels[position].split("\\.")[0];
        String lunar_day = dayLabels[position].split("\\.")[1];
        DebugLog.info("calendarview", day + "," + lunar_day);
        SpannableString sp = new SpannableString(day + "\n" + lunar_day);
        DebugLog.info("CalendarView", "SpannableString---" + sp);
        // The day number is bold, monospace and 1.2 times larger, while the lunar line is drawn at
        // 0.75 times.
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, day.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new RelativeSizeSpan(1.2f), 0, day.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new TypefaceSpan("monospace"), 0, day.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (lunar_day != null || lunar_day != "") {
            // The newline takes the dot's place, so the spannable and the label have the same
            // length and the label length ends the lunar span.
            sp.setSpan(new RelativeSizeSpan(0.75f), day.length() + 1,
                    dayLabels[position].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        dayView.setText(sp);
        dayView.setTextColor(Color.RED);

        //                          默认为灰色
        if (position < (monthDays + leadingBlanks)&& position >= leadingBlanks) {
            // Cells of the shown month get black text on light grey. Cells outside it lose their
            // text: they turn white after the base cell and grey otherwise.
            dayView.setTextColor(Color.BLACK);
            dayView.setBackgroundColor(Color.rgb(225, 225, 225));
        } else if (position >= leadingBlanks && position > selectedPosition) {
            //当前日期以后的日期设为白色，且不显示日期
            dayView.setText("");
            dayView.setBackgroundColor(Color.WHITE);
        } else {
            //第一行类似于本月应用显示但实际不在本月的日期
            dayView.setText("");
            dayView.setBackgroundColor(Color.rgb(225, 225, 225));
        }
        //当前日期高亮
        if (selectedPosition == position) {
            // The base date's cell is drawn blue with white text.
            dayView.setBackgroundColor(Color.rgb(0, 149, 230));
            dayView.setTextColor(Color.WHITE);
        }
        // This runs after the base highlight, so every cell past selectedPosition ends up white.
        // When the base date is not in this month, selectedPosition is -1 and every cell turns
        // white here.
        if (position > selectedPosition) {
            dayView.setBackgroundColor(Color.rgb(255, 255, 255));
        }
        // selectedYear and baseYear must hold decimal numbers, including after setSelectedYear, or
        // parseInt throws.
        int s = Integer.parseInt(selectedYear);
        int b = Integer.parseInt(baseYear);
        //选择的日期是本年
        if (s == b ) {
            // In the same year, a month before the base month is all grey. Otherwise the cells
            // listed in appointedPositions get the appointment colour with white text.
            int m1 = Integer.parseInt(selectedMonth);
            int m2 = Integer.parseInt(baseMonth);
            //选择的月份早于基准月份
            if (m1 < m2) {
                dayView.setBackgroundColor(Color.rgb(225, 225, 225));   
            } else {
                if (appointedPositions!=null && appointedPositions.length>0) {
                    //判断是否预约
                    for (int i = 0; i < appointedPositions.length; i++) {
                        if (appointedPositions[i] == position) {
                            dayView.setBackgroundColor(Color.rgb(48, 198, 223));
                            dayView.setTextColor(Color.WHITE);
                        }
                    }
                }
        
            }
        //选择的年份早于基准年份
        }else if(s<b){
            // An earlier year greys every cell and shows no appointments; a later year shows
            // appointments as in the same-year case.
            dayView.setBackgroundColor(Color.rgb(225, 225, 225));   
        }else{
            if (appointedPositions != null && appointedPositions.length > 0) {
                for (int i = 0; i < appointedPositions.length; i++) {
                    if (appointedPositions[i] == position) {
                        dayView.setBackgroundColor(Color.rgb(48, 198, 223));
                        dayView.setTextColor(Color.WHITE);
                    }
                }
            }
        }
        return convertView;

    }
    
    /**
     * A year is leap when divisible by 400, or by 4 but not by 100, so a year divisible by 100 but
     * not 400 is not leap. monthDays, leadingBlanks and prevMonthDays come from CalendarHelper,
     * and leadingBlanks is used as the number of cells before day 1.
     */
    private void initMonth(int year, int month) {
        // 判断是否为闰年
        
        leapYear = year % 100 == 0 && year % 400 == 0 ? true : year % 100 != 0 && year % 4 == 0;
        
        // 获取月天数
        monthDays = calendarHelper.getDaysInMonth(leapYear, month);
        // 获取每月的第一天是星期几
        leadingBlanks = calendarHelper.getFirstDayOfWeek(year, month);
        // 获取上月天数
        prevMonthDays = calendarHelper.getDaysInMonth(leapYear, month - 1);
        
        // The grid size depends on the month number. A month that overflows five weeks gets 42
        // cells, a non-leap February starting in cell 0 gets 28, and any other month gets 35.
        // Example: a 31-day month with leadingBlanks 5 needs 36 cells and gets 42, while a 30-day
        // month with 5 needs exactly 35.
        switch (Integer.parseInt(monthText)) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                if (leadingBlanks == 5 || leadingBlanks == 6) {
                    dayLabels = new String[42];
                } else {
                    dayLabels = new String[35];
                }
                break;
            case 2:
                if (leapYear == false && leadingBlanks == 0) {
                    dayLabels = new String[28];
                } else {
                    dayLabels = new String[35];
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                if (leadingBlanks == 6) {
                    dayLabels = new String[42];
                } else {
                    dayLabels = new String[35];
                }
                break;
        }
        if (appointments != null && appointments.size() > 0) {
            appointedPositions = new int[appointments.size()];
            // Pre-filled with -1 so that slots no match reaches equal no cell position.
            Arrays.fill(appointedPositions, -1);
        }
        // index is the next free slot in appointedPositions. Each appointment has one date and
        // each day number comes up once in the loop, so each appointment fills at most one slot
        // and index never passes the end of the array.
        int index = 0;
        // Day counter for cells in the final branch, numbered from 1 in month + 1.
        int tempDays = 1;
        for (int i = 0; i < dayLabels.length; i++) {
            // 如果是在第一行
            if (i < leadingBlanks) {
                // Leading cells take the previous month's last days; with prevMonthDays 30 and
                // leadingBlanks 3 they read 28, 29 and 30.
                int day = prevMonthDays - leadingBlanks + 1;
                String lunar_day = lunarCalendar.getLunarDay(year, month - 1, day + i, false);
                dayLabels[i] = (day + i) + "." + lunar_day;
            } else if (i >= leadingBlanks && i < (monthDays + leadingBlanks + 7)) {
                // From leadingBlanks on, a cell's day is i - leadingBlanks + 1, so the cell at
                // leadingBlanks is day 1. This branch runs up to monthDays + leadingBlanks + 7.
                int day = i - leadingBlanks + 1;
                String day2 = String.valueOf(i - leadingBlanks + 1);
                String lunar_day = lunarCalendar.getLunarDay(year, month, i - leadingBlanks + 1, false);
                dayLabels[i] = (i - leadingBlanks + 1) + "." + lunar_day;
                // The base date is matched as strings against year, month and day2, and a match
                // records the base date's cell.
                if (baseYear.equals(String.valueOf(year))
                        && baseMonth.equals(String.valueOf(month)) && baseDay.equals(day2)) {
                    selectedPosition = i;
                }
                if (appointments!=null && appointments.size()>0) {
                    for (int k = 0; k < appointments.size(); k++) {
                        StatusCounter item=(StatusCounter)appointments.get(k);
                        // getStatus, getTotal and getOffset are compared with year, month and day.
                        int itemyear=item.getStatus();
                        int itemmonth=item.getTotal();
                        int itemday=item.getOffset();
                        if (itemyear == year && itemmonth == month && itemday == day) {
                            appointedPositions[index] = i;
                            index++;
                        }
                    }
                }
                // These get the same year and month on every in-month cell. festival reads the
                // field lunarCalendar holds after its latest getLunarDay call.
                selectedYear = String.valueOf(year);
                selectedMonth = String.valueOf(month);
                ganzhiYear = LunarCalendar.getGanzhiYear(year);
                festival = (lunarCalendar.festival == 0) ? "" : String
                        .valueOf(lunarCalendar.festival);
                zodiacYear = LunarCalendar.getZodiacYear(year);
                
            } else {
                // Reached only for cells at or after monthDays + leadingBlanks + 7; they count
                // from 1 in month + 1.
                String lunar_day = lunarCalendar.getLunarDay(year, month + 1, tempDays, false);
                dayLabels[i] = tempDays + "." + lunar_day;
                tempDays++;
            }
        }
        // Joins all labels with ':' into one debug log line.
        String test = "";
        for (int i = 0; i < dayLabels.length; i++) {
            test += dayLabels[i] + ":";
        }
        DebugLog.debug("calendarview", test);
    }

    /**
     * 某个索引位置所对的日期
     * 
     * @param index
     * @return
     */
    public final String getDayLabel(int index) {
        return dayLabels[index];
    }
    
    /**
     * 获取月头上的空单元数量
     * 
     * @return leadingBlanks
     */
    public final int getLeadingBlankCount() {
        return leadingBlanks;
    }
    
    /**
     * 获取本月最后一天的索引位置
     * 
     * @return
     */
    public final int getLastDayIndex() {
        // Example: leadingBlanks 3 and monthDays 30 give index 32.
        return leadingBlanks + monthDays - 1;
    }

    public final String getSelectedYear() {
        return selectedYear;
    }
    
    /**
     * The value must stay a decimal year, because getView parses it.
     */
    public final void setSelectedYear(String selectedYear) {
        this.selectedYear = selectedYear;
    }
    
    public final String getSelectedMonth() {
        return selectedMonth;
    }
    
    public final void setSelectedMonth(String selectedMonth) {
        this.selectedMonth = selectedMonth;
    }
    
    public final int getLastDayOfMonth() {
        // Works on the current date, not the shown month. It sets the 1st, then rolls back one
        // day, which wraps to the last day of the same month without changing the month.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        lastDayOfMonth = calendar.get(Calendar.DATE);
        return lastDayOfMonth;
    }
    
    public final int getDaysUntil() {
        // Example: a last day of 31 and baseDay 20 give 30 - 11 = 19. baseDay must be a decimal
        // number.
        return 30 - (getLastDayOfMonth()-Integer.parseInt(baseDay));
    }
    
    public final int[] getAppointedPositions() {
        return appointedPositions;
    }

    /**
     * 将预约列表按月分组
     * 
     * @param appmtList
     * @return
     */
    @SuppressWarnings("unchecked")
    public final Map groupByKey(List appmtList) {
        // A null or empty list returns null after a debug log. Otherwise every key maps to a list
        // of its items in input order.
        Map<String, List> groups = null;
        // Keys come from ItemKeyExtractor as the string of each item's getTotal().
        KeyExtractor keyExtratot = new ItemKeyExtractor(this);
        if ((appmtList != null) && !appmtList.isEmpty()) {
            Iterator iter = appmtList.iterator();
            Object item;
            groups = new HashMap();
            while (iter.hasNext()) {
                item = iter.next();
                // Every item must be a StatusCounter, because both the extractor and the add calls
                // cast to it.
                String groupKey = (String) keyExtratot.extractKey(item);
                if (groups.containsKey(groupKey)) {
                    ((ArrayList) groups.get(groupKey)).add((StatusCounter) item);
                } else {
                    List addItem = new ArrayList();
                    addItem.add((StatusCounter) item);
                    groups.put(groupKey, addItem);
                }
            }
            return groups;
        }
        DebugLog.debug("group--AppointmentDateTag", "分组集合不能为空!");
        return null;
    }

} // end for class
