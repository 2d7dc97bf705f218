/*
 * Holds one reminder (icon, text, time, repeat rule and creation time) and offers static helpers
 * shared by callers. The helpers convert RepeatType to and from integer codes, pick a display
 * label from a string array by that code, and format millisecond timestamps. The mapping from
 * ONLY_ONCE=0 to EVERY_YEAR=4 ties the conversion methods and getRepeatTypeText together, so label
 * arrays must be ordered the same way.
 */
package com.zaldavia.yixin.android.ui.lifeclock.kser;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Reminder implements Serializable {
    public int icon;
    public String content;
    public long time;
    public RepeatType repeatType;
    public long addTime; // when add record
    /**
     * Shortest label array getRepeatTypeText will index; shorter arrays give empty text.
     */
    public static int minLength = 3;

    public Reminder(int inIcon, String inContent, long inTime,
                    RepeatType type, long inAddTime) {
        icon = inIcon;
        content = inContent;
        time = inTime;
        repeatType = type;
        addTime = inAddTime;
    }

    /**
     * Copies each field; the content string and repeatType reference are shared with the source.
     */
    public Reminder(Reminder remindItem) {
        icon = remindItem.icon;
        content = remindItem.content;
        time = remindItem.time;
        repeatType = remindItem.repeatType;
        addTime = remindItem.addTime;
    }

    /**
     * ONLY_ONCE keeps the default 0; for example EVERY_MONTH gives 3.
     */
    public static int repeatTypeToCode(RepeatType pType) {
        int type = 0;
        switch (pType) {
            case EVERY_DAY:
                type = 1;
                break;

            case EVERY_WEEK:
                type = 2;
                break;

            case EVERY_MONTH:
                type = 3;
                break;

            case EVERY_YEAR:
                type = 4;
                break;

            case ONLY_ONCE:
                break;
        }
        return type;

    }

    /**
     * Inverse of repeatTypeToCode; any code outside 1 to 4, such as 0 or 7, gives ONLY_ONCE.
     */
    public static RepeatType repeatTypeFromCode(int code) {
        RepeatType type = RepeatType.ONLY_ONCE;
        switch (code) {
            case 1:
                type = RepeatType.EVERY_DAY;
                break;

            case 2:
                type = RepeatType.EVERY_WEEK;
                break;

            case 3:
                type = RepeatType.EVERY_MONTH;
                break;

            case 4:
                type = RepeatType.EVERY_YEAR;
                break;
        }
        return type;
    }

    // Picks the label for the repeat type, indexed by its code.
    public static String getRepeatTypeText(RepeatType pType,
                                           String[] strRepeatType) {
        String text = "";
        // A null or too-short array gives the empty string rather than an index error.
        if (strRepeatType == null || strRepeatType.length < minLength) {
            return text;
        }
        // The code is the array index, so EVERY_WEEK reads strRepeatType[2].
        text = new String(strRepeatType[repeatTypeToCode(pType)]);
        return text;
    }

    /**
     * Negative times give null; the text uses the default locale and time zone, showing the date
     * followed by the short weekday name.
     */
    public static String formatDate(long pMilliSecond) {
        if (pMilliSecond < 0) {
            return null;
        }
        SimpleDateFormat simpleDateFormatTitle = new SimpleDateFormat(
                "yyyy-MM-dd EE");
        return simpleDateFormatTitle.format(new Date(pMilliSecond));
    }

    /**
     * For example 0 in a UTC time zone gives 1970-01-01 00:00.
     */
    public static String formatDateMinute(long pMilliSecond) {
        if (pMilliSecond < 0) {
            return null;
        }
        SimpleDateFormat simpleDateFormatTitle = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        return simpleDateFormatTitle.format(new Date(pMilliSecond));
    }

    /**
     * Joins date and time with a dash, so the result holds no spaces.
     */
    public static String formatDateTime(long pMilliSecond) {
        if (pMilliSecond < 0) {
            return null;
        }
        SimpleDateFormat simpleDateFormatTitle = new SimpleDateFormat(
                "yyyy-MM-dd-HH:mm:ss");
        return simpleDateFormatTitle.format(new Date(pMilliSecond));
    }

    @Override
    public String toString() {
        return (new StringBuffer("mIcon=")).append(icon).append(", mContent=")
                .append(content).append(", mTime=").append(time)
                .append(", mAddTime=").append(addTime).append(", mType=")
                .append(repeatType).toString();
    }
}
