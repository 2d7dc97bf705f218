/*
 * Watches the device usage guide pager. It logs each scroll state at error level under the tag
 * pageState, and it calls setCurrentItem when a drag starts on the first or last page. When a page
 * is selected it stores the index in the host view and lights the matching indicator dot.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.zaldavia.yixin.android.R;

final class DeviceUsePageListener implements ViewPager.OnPageChangeListener
{
    final DeviceUseShowView hostView;

    private DeviceUsePageListener(DeviceUseShowView deviceuseshowview)
    {
        super();
        hostView = deviceuseshowview;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    DeviceUsePageListener(DeviceUseShowView deviceuseshowview, byte flag)
    {
        this(deviceuseshowview);
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
        if (state == ViewPager.SCROLL_STATE_IDLE)
        {
            Log.e("pageState", "----00000-----");
        }
        else if (state == ViewPager.SCROLL_STATE_DRAGGING)
        {
            Log.e("pageState", "----11111-----");
        }
        else if (state == ViewPager.SCROLL_STATE_SETTLING)
        {
            Log.e("pageState", "----22222-----");
        }

        switch (state)
        {
            case ViewPager.SCROLL_STATE_DRAGGING:
                if (hostView.viewPager.getCurrentItem() == hostView.viewPager.getAdapter().getCount() - 1)
                {
                    hostView.viewPager.setCurrentItem(0);
                }

                if (hostView.viewPager.getCurrentItem() == 0)
                {
                    hostView.viewPager.setCurrentItem(hostView.viewPager.getAdapter().getCount() - 1);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

    @Override
    public final void onPageSelected(int position)
    {
        // currentIndex is the value DeviceUseShowHandler later passes to setCurrentItem.
        hostView.currentIndex = position;

        // Exactly one dot turns on when the position is below the indicator count: position 2 of 4
        // dots lights dot 2 and clears dots 0, 1 and 3. A larger position turns every dot off.
        for (int i = 0; i < hostView.indicatorViews.size(); i++)
        {
            if (i == position)
            {
                ((View)hostView.indicatorViews.get(position)).setBackgroundResource(R.drawable.device_guide_point_on);
            }
            else
            {
                ((View)hostView.indicatorViews.get(i)).setBackgroundResource(R.drawable.device_guide_point_off);
            }
        }
    }

}
