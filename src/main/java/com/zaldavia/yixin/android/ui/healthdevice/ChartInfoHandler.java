/*
 * Scrolls the blood pressure and pulse charts of the host activity's day view to their right ends
 * when message 1 arrives. Any other message code only reaches the base Handler.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.os.Handler;
import android.os.Message;
import android.widget.HorizontalScrollView;

final class ChartInfoHandler extends Handler
{
    final ChartInfoViewActivity activity;

    ChartInfoHandler(ChartInfoViewActivity chartinfoviewactivity)
    {
        super();
        activity = chartinfoviewactivity;
    }

    // 将两个横向滚动视图滚动到最右端
    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                HorizontalScrollView scrollView = activity.dayTagView.getBloodPressureScrollView();
                // scrollBy is relative, so from offset 0 a 2000 px chart in a 1080 px viewport
                // moves by 920 px, which leaves its right edge in view.
                int right = activity.dayTagView.getBloodPressureChart().getWidth() - scrollView.getWidth();
                scrollView.scrollBy(right, 0);

                HorizontalScrollView scrollViewV = activity.dayTagView.getPulseScrollView();
                int rightV = activity.dayTagView.getPulseChart().getWidth() - scrollViewV.getWidth();
                scrollViewV.scrollBy(rightV, 0);
                break;
        }

        super.handleMessage(msg);
    }
}
