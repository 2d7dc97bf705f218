/*
 * Pauses banner auto paging while the user drags the pager, restarts it once scrolling returns to
 * idle, and reports each selected page to the auto scroll handler so automatic paging carries on
 * from there.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.os.Message;
import android.support.v4.view.ViewPager;

final class DeviceCollectPageListener implements ViewPager.OnPageChangeListener
{
    final DeviceCollectView hostView;

    DeviceCollectPageListener(DeviceCollectView devicecollectview)
    {
        super();
        hostView = devicecollectview;
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
        switch (state)
        {
            case ViewPager.SCROLL_STATE_DRAGGING:
                // The handler drops any pending AUTO_PAGE before it reads this message, and that
                // removal is what stops the timer.
                hostView.autoScrollHandler.sendEmptyMessage(DeviceCollectHandler.AUTO_PAGE_STOP);
                break;

            case ViewPager.SCROLL_STATE_IDLE:
                hostView.autoScrollHandler.sendEmptyMessageDelayed(DeviceCollectHandler.AUTO_PAGE, DeviceCollectHandler.AUTO_PAGE_SCROLL_FREQUENCY);
                break;

            default:
                break;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public final void onPageSelected(int position)
    {
        // Message.obtain sets the handler as the target and puts the position in arg1; arg2 is
        // unused.
        hostView.autoScrollHandler.sendMessage(Message.obtain(hostView.autoScrollHandler, DeviceCollectHandler.SYNC_PAGE_INDEX, position, 0));
    }
}
