/*
 * Handles broadcasts: for the "action.life.news.to.pull" action it asks the life-clock manager to
 * request treatment messages and logs the time in whole seconds, while any other action is only
 * logged.
 */
package com.zaldavia.yixin.android.ui.lifeclock.yixinnews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.utility.DebugLog;

public class LifeNewsBroadcast extends BroadcastReceiver {
    private static final String TAG = LifeNewsBroadcast.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant is on the left, so an intent with no action compares false instead of
        // throwing.
        if ("action.life.news.to.pull".equals(intent.getAction())) {
            // 生活圈提醒要拉取生活信息
            LifeClockManager.getInstance().requestTreatmentMsg();
            DebugLog.warn(TAG, "action.life.news.to.pull-->"
                    + System.currentTimeMillis() / 1000);
        } else {
            DebugLog.warn(TAG, "Action-->" + intent.getAction());
        }
    }
}
