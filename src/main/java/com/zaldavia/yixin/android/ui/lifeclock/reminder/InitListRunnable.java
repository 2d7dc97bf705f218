/*
 * Loads every alert from the activity's DAO into mRmdData, then sends message 10 so
 * RemindListHandler binds the list once the window is open.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import com.zaldavia.yixin.android.utility.DebugLog;

/** 初始化runnable */
final class InitListRunnable implements Runnable {
    final RemindListActivity activity;

    InitListRunnable(RemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // 获得提醒列表
        activity.mRmdData = activity.mAlertDao.getAllAlerts();
        // 发送消息
        activity.mHandler.sendEmptyMessage(10);
        DebugLog.info(RemindListActivity.TAG, "thread init list over, and send message.");
    }
}
