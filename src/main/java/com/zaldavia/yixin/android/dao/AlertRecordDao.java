/*
 * Persists Reminder objects as rows of the alert_record table and reads them back, treating the
 * time column as the slot a reminder occupies. saveAlert and updateAlert first ask hasAlertAtTime
 * whether that slot is taken, clear it through deleteAlert, then write through insertAlert. When
 * the new slot is free, updateAlert instead edits the old row in place, found by its add_time.
 * Content is cut to 20 characters and the repeat type is stored as its code plus one, which
 * getAllAlerts reverses. All methods share the one database handle taken from DatabaseManager when
 * the object is built.
 */
package com.zaldavia.yixin.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldavia.yixin.android.database.DatabaseManager;
import com.zaldavia.yixin.android.ui.lifeclock.kser.Reminder;
import com.zaldavia.yixin.android.ui.lifeclock.kser.RepeatType;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;

public class AlertRecordDao {
    private static final String TAG = AlertRecordDao.class.getSimpleName();
    /**
     * Set once in the constructor; every query and write goes through it.
     */
    private SQLiteDatabase db = null;

    public AlertRecordDao() {
        db = DatabaseManager.getInstance().getDatabase();
    }

    /**
     * Returns false without writing when the reminder is null or its content is null or empty.
     * Otherwise any rows with the same time are removed first, so the new row replaces whatever
     * stood there; e.g. saving at time 1000 while a row at 1000 exists swaps that row for the new
     * one.
     */
    public final boolean saveAlert(Reminder reminder) {
        boolean ret = true;
        if(reminder != null && reminder.content != null && !reminder.content.equals("")) {
            if(hasAlertAtTime(reminder.time)) {
                deleteAlert(reminder);
                ret = insertAlert(reminder);
            } else {
                ret = insertAlert(reminder);
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * oldReminder identifies the stored row by its add_time, while reminder carries the new
     * values; false comes back only when either is null or the new content is null or empty.
     */
    public final boolean updateAlert(Reminder oldReminder, Reminder reminder) {
        boolean ret = true;
        if(reminder != null && reminder.content != null && !reminder.content.equals("") && oldReminder != null) {
            // The new time may already be taken, possibly by the old row itself; the old row is
            // then dropped by add_time and the rows at the new time by time, leaving a single
            // fresh row at that time after the insert.
            if(hasAlertAtTime(reminder.time)) {
                db.delete("alert_record", "add_time=?", new String[] {String.valueOf(oldReminder.addTime)});
                deleteAlert(reminder);
                ret = insertAlert(reminder);
            } else {
                if(reminder != null && reminder.content != null && !reminder.content.equals("") && oldReminder != null) {
                    String content = new String(reminder.content);
                    if(reminder.content.length() > 20)
                        content = content.substring(0, 20);
                    // Same encoding as insertAlert: stored frequency is the repeat code plus one,
                    // reset to 1 when outside 1..Reminder.minLength.
                    int frequency = Reminder.repeatTypeToCode(reminder.repeatType)+1;
                    if(frequency <= 0 || frequency > Reminder.minLength)
                        frequency = 1;
                    ContentValues value = new ContentValues();
                    value.put("content", content);
                    value.put("frequency", frequency);
                    value.put("time", String.valueOf(reminder.time));
                    value.put("add_time", String.valueOf(reminder.addTime));
                    String[] args = new String[] {String.valueOf(oldReminder.addTime)};
                    // Rewrites every column, add_time included, on the rows whose add_time matched
                    // the old reminder's.
                    db.update("alert_record", value, "add_time=?", args);
                } else {
                    ret = false;
                }
            }
        } else {
            ret = false;
        }
        return ret;
    }

    //-- get by conditions --------------------

    /**
     * does exists
     *
     * @param time alert time
     * @return
     */
    private boolean hasAlertAtTime(long time) {
        boolean isExist = false;
        Cursor c = null;
        try {
            String[] args = new String[] {String.valueOf(time)};
            // Matches on the string form of the time; a query error counts as no row, so saveAlert
            // then inserts without deleting first.
            c = db.query("alert_record", null, "time=?", args, null, null, null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                isExist = true;
            }

        } catch (Exception e) {
            DebugLog.error(TAG, e.getMessage());
            isExist = false;
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return isExist;
    }

    //数据库操作

    private boolean insertAlert(Reminder reminder) {
        boolean ret = true;
        // Null reminders and null or empty content return false without touching the table. Longer
        // content keeps its first 20 characters, e.g. a 25-character text is stored as characters
        // 0 to 19.
        if(reminder != null && reminder.content != null && !reminder.content.equals("")) {
            String content = new String(reminder.content);
            if(reminder.content.length() > 20)
                content = content.substring(0, 20);
            // Example: repeat code 2 is stored as 3 when 3 is at most Reminder.minLength; a code
            // of -1 gives 0, which is reset to 1 and so reads back as code 0.
            int frequency = Reminder.repeatTypeToCode(reminder.repeatType)+1;
            if(frequency <= 0 || frequency > Reminder.minLength)
                frequency = 1;
            String time = "";
            try{
                time = String.valueOf(reminder.time);
            } catch (Exception e) {
            } finally {
                if(time == null || time.equals("")){
                    time = String.valueOf(System.currentTimeMillis());
                    DebugLog.verbose(TAG, "insert time error!");
                }
            }
            String addTime = "";
            try{
                addTime = String.valueOf(reminder.addTime);
            } catch (Exception e) {
            } finally {
                if(addTime == null || addTime.equals("")){
                    addTime = String.valueOf(System.currentTimeMillis());
                    DebugLog.verbose(TAG, "insert addtime error!");
                }
            }
            ContentValues value = new ContentValues();
            value.put("content", content);
            value.put("frequency", frequency);
            value.put("time", time);
            value.put("add_time", addTime);
            db.insert("alert_record", null, value);
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * Deletes every row whose time equals the reminder's, whatever its content or add_time, and
     * returns true for any non-null reminder even when nothing matched.
     */
    public final boolean deleteAlert(Reminder reminder) {
        boolean ret = true;
        if(reminder == null) {
            ret = false;
        } else {
            String time = "";
            try{
                time = String.valueOf(reminder.time);
            } catch (Exception e) {
            } finally {
                if(time == null || time.equals("")){
                    time = String.valueOf(System.currentTimeMillis());
                    DebugLog.verbose(TAG, "insert time error!");
                }
            }
            db.delete("alert_record", "time=?", new String[] { time });
            ret = true;
        }
        return ret;
    }

    /**
     * get all alerts
     *
     * @return alert list
     */
    public final ArrayList getAllAlerts() {
        ArrayList dataList = null;
        if (db != null) {
            Cursor cursor = null;
            try {
                // Columns are read by position (1 content, 2 time, 3 frequency, 4 add_time), so
                // these indexes must stay in step with the table's column order.
                cursor = db.query("alert_record", null, null, null, null,
                        null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    dataList = new ArrayList();
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String textString = cursor.getString(1);
                        // Both times default to now. If the time string fails to parse, add_time
                        // is not attempted and both stay at now; if only add_time fails, the
                        // parsed time is kept.
                        long time_long = System.currentTimeMillis();
                        long addtime_long = System.currentTimeMillis();
                        try{
                            time_long = Long.parseLong(cursor.getString(2));
                            addtime_long = Long.parseLong(cursor.getString(4));
                        } catch (Exception e) {
                            // keep the current time as fallback
                        }

                        // Undoes the +1 written on insert: a stored 3 becomes code 2, while stored
                        // values outside 1..minLength fall back to code 0.
                        int frequency = cursor.getInt(3)-1;
                        if(frequency < 0 || frequency >= Reminder.minLength)
                            frequency = 0;

                        RepeatType repeatType = Reminder.repeatTypeFromCode(frequency);
                        // Every Reminder built here gets -1 as its first argument.
                        dataList.add(new Reminder(-1, textString, time_long, repeatType, addtime_long));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                DebugLog.error(TAG, "getAlertList -- execute sql error, info=" + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // An empty table, a missing database handle or a query exception all yield an empty list
        // rather than null.
        if (dataList == null) {
            dataList = new ArrayList();
        }
        return dataList;
    }
}
