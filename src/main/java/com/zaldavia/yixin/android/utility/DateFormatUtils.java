package com.zaldavia.yixin.android.utility;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text of the screens. A time given as text may be seconds or milliseconds since
 * 1970: a number below 100000000000 is taken as seconds. Text that is not a number is returned
 * as it is.
 */
public final class DateFormatUtils {

	private static final long SECONDS_LIMIT = 100000000000L;

	private DateFormatUtils() {
	}

	private static String format(String pattern, long timeInMillis) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeInMillis));
	}

	/**
	 * The milliseconds of a seconds or milliseconds text, or -1 when it is not a number.
	 */
	private static long toMillis(String time) {
		if (TextUtils.isEmpty(time)) {
			return -1;
		}
		try {
			long value = Long.parseLong(time.trim());
			return value < SECONDS_LIMIT ? value * 1000L : value;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** yyyy-MM-dd */
	public static String formatDate(long timeInMillis) {
		return format("yyyy-MM-dd", timeInMillis);
	}

	/** yyyy-MM-dd of a seconds or milliseconds text. */
	public static String formatDate(String time) {
		long millis = toMillis(time);
		return millis < 0 ? time : formatDate(millis);
	}

	/** yyyy-MM-dd HH:mm */
	public static String formatDateTime(long timeInMillis) {
		return format("yyyy-MM-dd HH:mm", timeInMillis);
	}

	/** yyyy-MM-dd HH:mm of a seconds or milliseconds text. */
	public static String formatDateTime(String time) {
		long millis = toMillis(time);
		return millis < 0 ? time : formatDateTime(millis);
	}

	/** HH:mm */
	public static String formatTime(long timeInMillis) {
		return format("HH:mm", timeInMillis);
	}

	/** HH:mm of a seconds or milliseconds text. */
	public static String formatTime(String time) {
		long millis = toMillis(time);
		return millis < 0 ? time : formatTime(millis);
	}

	/**
	 * The time of day in the device's 12/24-hour setting.
	 */
	public static String formatTime(long timeInMillis, Context context) {
		return android.text.format.DateFormat.getTimeFormat(context).format(new Date(timeInMillis));
	}

	/**
	 * As formatRelativeTime, for a seconds or milliseconds text.
	 */
	public static String formatTime(String time, Context context) {
		long millis = toMillis(time);
		return millis < 0 ? time : formatRelativeTime(millis, context);
	}

	/**
	 * "刚刚" within a minute, "n分钟前" within an hour, the time of day for today, "昨天 HH:mm" for
	 * yesterday, else the date.
	 */
	public static String formatRelativeTime(long timeInMillis, Context context) {
		long now = System.currentTimeMillis();
		long diff = now - timeInMillis;
		if (diff >= 0 && diff < 60 * 1000L) {
			return "刚刚";
		}
		if (diff >= 0 && diff < 60 * 60 * 1000L) {
			return (diff / (60 * 1000L)) + "分钟前";
		}
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		long startOfToday = today.getTimeInMillis();
		if (timeInMillis >= startOfToday && timeInMillis < startOfToday + 24 * 60 * 60 * 1000L) {
			return formatTime(timeInMillis, context);
		}
		if (timeInMillis >= startOfToday - 24 * 60 * 60 * 1000L && timeInMillis < startOfToday) {
			return "昨天 " + formatTime(timeInMillis, context);
		}
		return formatDate(timeInMillis);
	}

	/** MM-dd */
	public static String formatShortDate(long timeInMillis) {
		return format("MM-dd", timeInMillis);
	}

	/** yyyy年MM月dd日 */
	public static String formatLongDate(long timeInMillis) {
		return format("yyyy年MM月dd日", timeInMillis);
	}

	/**
	 * Seconds as "n天", "n小时" or "n分钟", whichever unit is the largest that fits.
	 */
	public static String formatDuration(long seconds) {
		if (seconds >= 24 * 60 * 60) {
			return (seconds / (24 * 60 * 60)) + "天";
		}
		if (seconds >= 60 * 60) {
			return (seconds / (60 * 60)) + "小时";
		}
		return (seconds / 60) + "分钟";
	}

	/**
	 * yyyy-MM-dd of the day that lies days after the given time.
	 */
	public static String formatDateAfterDays(long timeInMillis, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInMillis);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return formatDate(calendar.getTimeInMillis());
	}

	/**
	 * The month part of a "yyyy-MM-dd" date, e.g. "2014-03-09" to "03"; null when there is none.
	 */
	public static String getMonthOfDate(String date) {
		if (TextUtils.isEmpty(date)) {
			return null;
		}
		String[] parts = date.split("-");
		return parts.length > 1 ? parts[1] : null;
	}

	/**
	 * The year part of a "yyyy-MM-dd" date, e.g. "2014-03-09" to "2014".
	 */
	public static String getYear(String date) {
		if (TextUtils.isEmpty(date)) {
			return date;
		}
		return date.split("-")[0];
	}

	/**
	 * Milliseconds of "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" text, or of a
	 * seconds or milliseconds number; 0 when none of these fits.
	 */
	public static long parseDateTime(String time) {
		long millis = toMillis(time);
		if (millis >= 0) {
			return millis;
		}
		if (TextUtils.isEmpty(time)) {
			return 0;
		}
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		for (String pattern : patterns) {
			try {
				return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim()).getTime();
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		return 0;
	}
}
