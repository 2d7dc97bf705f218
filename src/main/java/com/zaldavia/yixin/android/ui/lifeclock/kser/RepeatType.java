/*
 * Lists a reminder's repeat rules; Reminder maps them to codes 0 to 4.
 */
package com.zaldavia.yixin.android.ui.lifeclock.kser;

public enum RepeatType {
    ONLY_ONCE, EVERY_DAY, EVERY_WEEK, EVERY_MONTH, EVERY_YEAR
}
