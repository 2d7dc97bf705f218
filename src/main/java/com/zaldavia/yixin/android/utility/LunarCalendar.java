package com.zaldavia.yixin.android.utility;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Chinese (lunar) dates of Gregorian days, on android.icu's ChineseCalendar. Months given to
 * getLunarDay are 1-12; 0 and 13 reach into the neighbouring years, as
 * Calendar does.
 */
public final class LunarCalendar {

	private static final String[] MONTH_NAMES = { "正", "二", "三", "四", "五", "六", "七", "八", "九",
			"十", "冬", "腊" };

	private static final String[] DAY_TENS = { "初", "十", "廿", "卅" };

	private static final String[] DIGITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

	private static final String[] STEMS = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };

	private static final String[] BRANCHES = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };

	private static final String[] ZODIACS = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪" };

	/**
	 * The lunar day of the month of the last date converted (1-30); 0 before any conversion.
	 */
	public int festival = 0;

	private int lunarMonth;

	private boolean leapMonth;

	private void convert(int year, int month, int day) {
		GregorianCalendar solar = new GregorianCalendar(year, month - 1, day);
		ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
		lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
		leapMonth = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
		festival = lunar.get(ChineseCalendar.DAY_OF_MONTH);
	}

	private static String dayName(int day) {
		if (day == 10) {
			return "初十";
		}
		if (day == 20) {
			return "二十";
		}
		if (day == 30) {
			return "三十";
		}
		return DAY_TENS[day / 10] + DIGITS[(day % 10) - 1];
	}

	private String monthName() {
		return (leapMonth ? "闰" : "") + MONTH_NAMES[lunarMonth - 1] + "月";
	}

	/**
	 * The lunar day of a Gregorian date, e.g. "初二"; on the first day of a lunar month
	 * monthOnFirstDay gives the month's name instead ("二月", "闰四月").
	 */
	public final String getLunarDay(int year, int month, int day, boolean monthOnFirstDay) {
		convert(year, month, day);
		if (monthOnFirstDay && festival == 1) {
			return monthName();
		}
		return dayName(festival);
	}

	/**
	 * The stem-branch name of a year, e.g. 2014 to "甲午".
	 */
	public static String getGanzhiYear(int year) {
		int offset = ((year - 4) % 60 + 60) % 60;
		return STEMS[offset % 10] + BRANCHES[offset % 12];
	}

	/**
	 * The animal of a year, e.g. 2014 to "马".
	 */
	public static String getZodiacYear(int year) {
		return ZODIACS[((year - 4) % 12 + 12) % 12];
	}
}
