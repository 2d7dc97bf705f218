/*
 * Handler for HealthStatusActivity that reads the activity through a weak reference when each
 * message is handled. A cleared reference or a closed window drops the message. Only code 50001 is
 * handled, passing arg1 to processGetTestProblemResult.
 */
package com.zaldavia.yixin.android.ui.health.healthstatus;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakStatusHandler extends Handler
{
    final HealthStatusActivity activity;
    
    private WeakReference activityRef;

    WeakStatusHandler(HealthStatusActivity oHealthStatusActivity, HealthStatusActivity strongRef)
    {
        activity = oHealthStatusActivity;
        activityRef = new WeakReference(strongRef);
    }

    @Override
    public final void handleMessage(Message msg) 
    {
        super.handleMessage(msg);
        
        if (activityRef == null || activityRef.get() == null) 
        {
            return;
        }
        
        HealthStatusActivity strongRef = (HealthStatusActivity) activityRef.get();
        // Unlike StatusHandler, a closed window here drops the message with no retry.
        if (strongRef.getCurrWinOpen()) 
        {
            switch (msg.what)
            {
                case 50001: // 获取测试题完成
                    strongRef.processGetTestProblemResult(msg.arg1);
                    break;
                    
                default:
                    break;
            }
        }
    }
}
