package com.zaldavia.yixin.android.utility;

import android.icu.util.ChineseCalendar;
import android.util.DisplayMetrics;

import com.zaldavia.yixin.android.system.AppContext;

import java.util.Calendar;

/**
 * Screen class and today's lunar date for the screens.
 */
public final class DisplayUtils {

	private DisplayUtils() {
	}

	/**
	 * 1 up to mdpi, 2 for hdpi, 3 for xhdpi, 4 above.
	 */
	public static int getScreenType() {
		int dpi = AppContext.context.getResources().getDisplayMetrics().densityDpi;
		if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
			return 1;
		} else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
			return 2;
		} else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
			return 3;
		}
		return 4;
	}

	/**
	 * Today in the lunar calendar, e.g. "甲午年 初二".
	 */
	public static String getLunarDate() {
		Calendar today = Calendar.getInstance();
		int year = today.get(Calendar.YEAR);
		String day = new LunarCalendar().getLunarDay(year, today.get(Calendar.MONTH) + 1,
				today.get(Calendar.DAY_OF_MONTH), false);
		// The lunar year turns at the lunar new year, not on 1 January: its number comes from the
		// Chinese calendar, whose extended years count from 2637 BC.
		int lunarYear = new ChineseCalendar(today.getTime()).get(ChineseCalendar.EXTENDED_YEAR) - 2637;
		return LunarCalendar.getGanzhiYear(lunarYear) + "年 " + day;
	}
}
