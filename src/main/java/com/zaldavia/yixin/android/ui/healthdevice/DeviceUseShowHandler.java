/*
 * Moves the host view's pager to its stored currentIndex on any message, whatever its what code,
 * so a sender only needs to post an empty message.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.os.Handler;
import android.os.Message;

final class DeviceUseShowHandler extends Handler
{
    final DeviceUseShowView hostView;

    DeviceUseShowHandler(DeviceUseShowView deviceuseshowview)
    {
        super();
        hostView = deviceuseshowview;
    }

    // 页面跳转
    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        hostView.viewPager.setCurrentItem(hostView.currentIndex);
    }
}
