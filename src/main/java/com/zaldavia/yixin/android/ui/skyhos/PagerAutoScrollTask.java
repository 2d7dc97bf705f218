/*
 * Runnable that moves the office activity's pager index forward by one, wrapping to the first
 * page, and then posts a message so the activity's handler applies the change.
 */
package com.zaldavia.yixin.android.ui.skyhos;

/**
 * 自动滑动处理
 */
final class PagerAutoScrollTask implements Runnable {

    final SkyDocOfficeActivity activity;

    PagerAutoScrollTask(SkyDocOfficeActivity skyDocOfficeActivity) {
        super();
        this.activity = skyDocOfficeActivity;
    }

    PagerAutoScrollTask(SkyDocOfficeActivity _this, byte b) {
        this(_this);
    }

    @Override
    public final void run() {
        synchronized(this.activity.viewPager) {
            if(this.activity.pagerCount > 0) {
                // With 3 pages, index 2 becomes 0; with no pages the index is left as it was, but
                // the message is still sent.
                this.activity.currentItem = (this.activity.currentItem + 1) % this.activity.pagerCount;
            }
            this.activity.handler.obtainMessage().sendToTarget();
        }
    }
}
