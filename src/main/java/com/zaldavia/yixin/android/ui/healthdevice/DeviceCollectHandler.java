/*
 * Pages the collect view's banner pager automatically by posting delayed messages to itself
 * through the view. The view is reached through a WeakReference, so a queued message does not keep
 * a discarded view alive, and a message is dropped once the view is gone. START_AUTO_PAGE and
 * AUTO_PAGE schedule the next step three seconds ahead, and SYNC_PAGE_INDEX lines the counter up
 * with a page the user picked.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class DeviceCollectHandler extends Handler
{
    // 自动滚动间隔时间
    public static final long AUTO_PAGE_SCROLL_FREQUENCY = 3000;
    // 自动滚动消息
    public static final int AUTO_PAGE = 1;
    // 停止自动滚动
    public static final int AUTO_PAGE_STOP = 2;
    // 重开自动滚动
    public static final int START_AUTO_PAGE = 3;
    // 手动滚动同步位置
    public static final int SYNC_PAGE_INDEX = 4;
    // 自动滚动坐标位置
    private int currentPage = 0;

    /**
     * Must refer to a DeviceCollectView, because handleMessage casts the referent to that type.
     */
    private WeakReference viewRef;

    protected DeviceCollectHandler(WeakReference viewRef)
    {
        super();
        this.viewRef = viewRef;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        DeviceCollectView currentView = (DeviceCollectView)viewRef.get();
        if (currentView != null)
        {
            // 如果当前Handler有自动页面的消息在队列
            if (msg.what != SYNC_PAGE_INDEX && currentView.autoScrollHandler.hasMessages(AUTO_PAGE))
            {
                // 去除旧消息
                currentView.autoScrollHandler.removeMessages(AUTO_PAGE);
            }

            // Every message except SYNC_PAGE_INDEX clears pending AUTO_PAGE first. So AUTO_PAGE_STOP needs no case, and
            // at most one AUTO_PAGE is queued.
            switch (msg.what)
            {
                // 重开自动滚动
                case START_AUTO_PAGE:
                    currentView.autoScrollHandler.sendEmptyMessageDelayed(AUTO_PAGE, AUTO_PAGE_SCROLL_FREQUENCY);
                    break;
                // 自动滚动
                case AUTO_PAGE:
                    // currentPage counts up without wrapping, so from 7 the pager is sent to 8;
                    // whether that index exists depends on the pager's item count.
                    currentPage++;
                    currentView.bannerPager.setCurrentItem(currentPage);
                    // 继续发自动滚动消息
                    currentView.autoScrollHandler.sendEmptyMessageDelayed(AUTO_PAGE, AUTO_PAGE_SCROLL_FREQUENCY);
                    break;

                case SYNC_PAGE_INDEX:
                    // arg1 carries the selected position, so after a manual swipe to page 12 the
                    // next AUTO_PAGE moves to 13.
                    currentPage = msg.arg1;
                    break;
            }
        }
    }

}
