package com.zaldavia.yixin.android.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import java.util.TimeZone;

/**
 * Moves the rings' hands on each minute tick and after a change of clock or time zone.
 */
final class TimeChangeReceiver extends BroadcastReceiver {

    final LifeRingsPanView view;

    TimeChangeReceiver(final LifeRingsPanView view) {
        this.view = view;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
            String tz = intent.getStringExtra("time-zone");
            view.time = new Time(TimeZone.getTimeZone(tz).getID());
        }
        view.updateTime();
        view.invalidate();
    }
}
