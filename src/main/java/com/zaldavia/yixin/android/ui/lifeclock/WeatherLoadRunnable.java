/*
 * Loads weather data through LifeClockManager, stores it on the activity and sends message 1 to
 * the activity's handler, or message 2 when loading fails.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.text.TextUtils;

import com.zaldavia.yixin.android.entity.WeatherData;
import com.zaldavia.yixin.android.manager.LifeClockManager;

final class WeatherLoadRunnable implements Runnable {

    private final WeatherActivity activity;

    WeatherLoadRunnable(WeatherActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        WeatherData wd = LifeClockManager.loadWeather();
        // Empty content counts as a failure and leaves mWeather as it was.
        if ((wd != null) && (!TextUtils.isEmpty(wd.content))) {
            this.activity.mWeather = wd;
            this.activity.mHandler.sendEmptyMessage(1);
        } else {
            this.activity.mHandler.sendEmptyMessage(2);
        }
    }
}
