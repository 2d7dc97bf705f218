/*
 * Calendar arithmetic for a month view; each method stores its result in a field before returning
 * it.
 */
package com.zaldavia.yixin.android.utility;

import java.util.Calendar;

public final class CalendarHelper {

	private int daysInMonth = 0, firstDayOfWeek = 0;

	/**
	 * 获取这月有多少天
	 * 
	 * @param isLeapYear
	 * @param month 月份（1-12）
	 */
	public final int getDaysInMonth(boolean isLeapYear, int month) {
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			daysInMonth = 31;
			break;
		case 2:
			daysInMonth = isLeapYear ? 29 : 28;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			daysInMonth = 30;
			break;
		// A month outside 1 to 12 changes nothing, so the value from the previous call is
		// returned, or 0 on the first call.
		default:
		}
		return daysInMonth;
	}

	/**
	 * 获得这月的第一天是星期几
	 * 
	 * @param year
	 * @param month 月份（1-12）
	 */
	public final int getFirstDayOfWeek(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(year, month - 1, 1);

		// DAY_OF_WEEK runs from 1 for Sunday, so the result is 0 for Sunday up to 6 for Saturday.
		firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;

		return firstDayOfWeek;
	}
}
