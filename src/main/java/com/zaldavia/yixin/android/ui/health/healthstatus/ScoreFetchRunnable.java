/*
 * Runs on the worker thread started by TestMainHandler. It reads the type-1 score map and posts it
 * back as message 3.
 */
package com.zaldavia.yixin.android.ui.health.healthstatus;

import android.os.Message;

import java.util.HashMap;

final class ScoreFetchRunnable implements Runnable 
{
    final HealthTestMainActivity activity;

    ScoreFetchRunnable(HealthTestMainActivity oHealthTestMainActivity)
    {
        activity = oHealthTestMainActivity;
    }

    /**
     * @see java.lang.Runnable#run()
     */
    public void run() 
    {
        // 从数据库中读取所有预测得分
        HashMap<Integer, Integer> map = activity.mLifeClockManager.getScoreMap(1);
        // If the map is null or the window is closed, nothing is posted and the questions stay
        // unclickable.
        if (null != map && activity.mCurrWinOpen) 
        {
            Message tmpMsg = activity.mHandler.obtainMessage();
            tmpMsg.what = 3; // MSG_GET_SCORES_OVER
            tmpMsg.obj = map;
            activity.mHandler.sendMessage(tmpMsg);
        }
    }
}
