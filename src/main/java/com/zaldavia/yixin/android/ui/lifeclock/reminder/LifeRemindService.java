/*
 * Handles the alarm intents that carry a serialized Reminder, and owns the reminder notification.
 * Each start command hands the intent extras to an UpdateAlarmRunnable on a new thread.
 * updateRemindToAlarm re-arms single-shot alarms for monthly and yearly reminders.
 * showNotification posts a notification that opens LifeRemindActivity with a copy of the reminder,
 * and clearNotification removes it. Alarms are told apart by an action made of
 * ACTION_LIFE_REMIND_PREFIX plus the formatted reminder time, which is the same key
 * RemindListActivity uses to arm and cancel them.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.lifeclock.kser.Reminder;
import com.zaldavia.yixin.android.ui.lifeclock.kser.RepeatType;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.Calendar;
import java.util.Date;

public class LifeRemindService extends Service
{
    private static final String TAG = LifeRemindService.class.getSimpleName();

    /**
     * The formatted reminder time is appended to this to form the action that tells one reminder's
     * PendingIntent from another, so arming and cancelling must build it the same way.
     */
    public static final String ACTION_LIFE_REMIND_PREFIX = "yixin.ui.lifeclock.remind.";

    public static final String KEY_LIFE_REMIND_DATA = "key.life.remind.data";

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null makes the service start-only: it cannot be bound.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent carries no reminder, so no work is started.
        if (intent == null)
        {
            return super.onStartCommand(intent, flags, startId);
        }
        Bundle bundle = intent.getExtras();
        
        // Each start command gets its own thread, keeping the work off the main thread; bundle is
        // null if the intent had no extras.
        new Thread(new UpdateAlarmRunnable(this, bundle)).start();
        
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * 自动重新设置下一次提醒的时间
     */
    final void updateRemindToAlarm(Reminder remindData)
    {
        RepeatType type = remindData.repeatType;
        // Daily and weekly reminders are armed with setRepeating, and one-time reminders never
        // repeat. Only monthly and yearly reminders, armed with a single-shot set, need the next
        // alarm set here.
        if (type == RepeatType.ONLY_ONCE || type == RepeatType.EVERY_DAY || type == RepeatType.EVERY_WEEK)
        {
            return;
        }
        
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, LifeRemindService.class);
        intent.setAction(ACTION_LIFE_REMIND_PREFIX
                + Reminder.formatDateTime(remindData.time));
        Bundle bundle = new Bundle();
        Reminder rmdTemp = new Reminder(remindData);
        bundle.putSerializable(KEY_LIFE_REMIND_DATA, rmdTemp);
        intent.putExtras(bundle);
        // FLAG_UPDATE_CURRENT swaps in the new extras when a PendingIntent with the same action
        // already exists.
        PendingIntent operation = PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(remindData.time);

        // Starts from today's date at the stored hour and minute, with seconds and milliseconds
        // zeroed, so the next alarm is one period after the day this one fired.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis((new Date()).getTime());
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, cal1.get(Calendar.MINUTE));
        cal.set(Calendar.HOUR_OF_DAY, cal1.get(Calendar.HOUR_OF_DAY));

        String strCal = Reminder.formatDateTime(cal.getTimeInMillis());

        DebugLog.warn(TAG, strCal);
        switch (type)
        {
            case EVERY_MONTH:
            {
                cal.add(Calendar.MONTH, 1);
    
                // move to the configured day of month where possible
                int setDay = cal1.get(Calendar.DAY_OF_MONTH);
                int nextDay = cal.get(Calendar.DAY_OF_MONTH);
                int nextMaxOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                // Example with stored day 31 that fired on 28 February: adding a month gives 28
                // March, and since 28 is neither 31 nor that month's last day, the day moves to
                // 31. Fired on 31 January instead, the added month clamps to 28 February, which is
                // the last day, so it stays.
                if (nextDay != setDay && nextDay != nextMaxOfMonth
                        && nextDay < nextMaxOfMonth)
                {
                    cal.set(Calendar.DAY_OF_MONTH, cal1.get(Calendar.DAY_OF_MONTH));
                }
                
                am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), operation);
            } break;
            
            case EVERY_YEAR:
            {
                cal.add(Calendar.YEAR, 1);
                
                // move to the configured day of month where possible
                int setDay = cal1.get(Calendar.DAY_OF_MONTH);
                int nextDay = cal.get(Calendar.DAY_OF_MONTH);
                int nextMaxOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                // Same rule for years: a reminder stored on 29 February clamps to the 28th in a
                // non-leap year, then moves back to the 29th when the next year has one.
                if (nextDay != setDay && nextDay != nextMaxOfMonth
                        && nextDay < nextMaxOfMonth)
                {
                    cal.set(Calendar.DAY_OF_MONTH, cal1.get(Calendar.DAY_OF_MONTH));
                }
                
                am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), operation);
            } break;

            default:
                return;
        }
        
        String nextTime = Reminder.formatDateTime(cal.getTimeInMillis());
        DebugLog.warn(TAG, nextTime);
    }

    final void showNotification(Reminder remindData)
    {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        
        String txt = getResources().getString(R.string.notify_msg_bar_title);
        Notification notify = new Notification(R.drawable.ic_launcher, txt, System.currentTimeMillis());
        notify.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        
        Intent intent = new Intent(this, LifeRemindActivity.class); // 跳到提醒详细界面
        Bundle bundle = new Bundle();
        // This copy is what LifeRemindActivity reads back as KEY_LIFE_REMIND_DATA.
        Reminder rmdTemp = new Reminder(remindData);
        bundle.putSerializable(KEY_LIFE_REMIND_DATA, rmdTemp);
        intent.putExtras(bundle);
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        
        String strNotifyTitle = getResources().getString(R.string.notify_title);
        notify.setLatestEventInfo(this, strNotifyTitle, remindData.content, pi);
        // The launcher icon id is the notification id that clearNotification cancels, so each new
        // reminder notification replaces the one already shown.
        nm.notify(R.drawable.ic_launcher, notify);
    }

    public static void clearNotification(Context ctx, Reminder remindData)
    {
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(R.drawable.ic_launcher);
    }
}
