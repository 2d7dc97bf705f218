/*
 * Main-thread handler for HealthStatusActivity. Message 1 calls doGetTestProblem and message 2
 * calls updateUI, each only while mCurrWinOpen is true. Otherwise the handler reposts the message
 * after 10 or 20 ms until the window is open.
 */
package com.zaldavia.yixin.android.ui.health.healthstatus;

import android.os.Handler;
import android.os.Message;

final class StatusHandler extends Handler 
{
    final HealthStatusActivity activity;

    StatusHandler(HealthStatusActivity oHealthStatusActivity)
    {
        activity = oHealthStatusActivity;
    }

   
    /**
     * @param msg 
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    public final void handleMessage(Message msg) 
    {
        switch (msg.what) 
        {
            case 1: // 获取测试题
                // Clearing queued copies first keeps at most one pending retry of this message.
                removeMessages(1);
                if (activity.mCurrWinOpen) 
                {
                    activity.doGetTestProblem();
                } 
                else // 否则，延时后重试
                {
                    sendEmptyMessageDelayed(1, 10);
                }
                break;
                
            case 2: // 刷新界面显示
                removeMessages(2);
                if (activity.mCurrWinOpen) {
                    activity.updateUI();
                } else {
                    sendEmptyMessageDelayed(2, 20);
                }
                
                break;
            default:
                break;
        }
    }

}
