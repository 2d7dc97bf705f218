/*
 * Takes the Reminder serialized under key.life.remind.data in the extras, updates its alarm, shows
 * a notification and stops the service. Each path ends in stopSelf, including missing extras or a
 * missing reminder.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.os.Bundle;

import com.zaldavia.yixin.android.ui.lifeclock.kser.Reminder;

/** 更新数据线程 */
final class UpdateAlarmRunnable implements Runnable {
    final LifeRemindService service;
    private final Bundle extras;

    UpdateAlarmRunnable(LifeRemindService service, Bundle intent) {
        this.service = service;
        extras = intent;
    }

    @Override
    public final void run() {
        if (extras != null) {
            // The value is read twice; this first read only checks that it is present.
            if (extras.getSerializable("key.life.remind.data") != null) {
                Reminder reminder = (Reminder) extras
                        .getSerializable("key.life.remind.data");
                // 更新提醒项到alert模块
                service.updateRemindToAlarm(reminder);
                // 弹出提示
                service.showNotification(reminder);
                // 停止Service
                service.stopSelf();
            } else {
                service.stopSelf();
            }
        } else {
            service.stopSelf();
        }
    }
}
