/*
 * Routes result messages for the main life clock screen to the screen's result methods. Each
 * message passes its arg1 on as the result code. The target activity is read through a weak
 * reference. A message is dropped once that reference is cleared or the activity reports that its
 * window is no longer open.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class LifeClockMainHandler extends Handler
{
    private final LifeClockMainActivity activity;

    /**
     * 弱引用LifeClockMainActivity
     */
    private WeakReference activityRef = null;

    LifeClockMainHandler(LifeClockMainActivity activity, LifeClockMainActivity act)
    {
        this.activity = activity;
        this.activityRef = new WeakReference(act);
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if (this.activityRef != null)
        {
            if (this.activityRef.get() != null)
            {
                LifeClockMainActivity target = (LifeClockMainActivity)activityRef.get();
                if (!target.getCurrWinOpen())
                {
                    return;
                }
                // Codes other than the three below are silently ignored, and each case forwards
                // msg.arg1 unchanged.
                switch (msg.what)
                {
                    case 50010:
                        // 处理获取治疗信息完毕的消息
                        target.processGetTreatmentEnd(msg.arg1);
                        break;
                    case 50001:
                        // 处理获取体测题目
                        target.processGetTestProblemResult(msg.arg1);
                        break;
                    case 50011:
                        // 处理下载天气数据完毕的消息
                        target.processDownloadWeatherEnd(msg.arg1);
                        break;
                }
            }
        }
    }
}
