/*
 * Steps a wheel's scroller once per message. It advances the scroller, moves the wheel by the
 * change since the previous step, and re-sends the same message code until the scroll ends.
 */
package com.zaldavia.yixin.android.ui.healthdevice.wheel;

import android.os.Handler;
import android.os.Message;

/**
 * 滚动监听的handler
 */
final class WheelScrollHandler extends Handler {
    final WheelView wheel;

    WheelScrollHandler(WheelView wheelView) {
        this.wheel = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {

        //滚动时，每实行一次就进行设置
        this.wheel.scroller.computeScrollOffset();
        int currY = this.wheel.scroller.getCurrY();
        // Updating lastScrollY right after taking the difference keeps each step relative: 300
        // then 280 scrolls by 20.
        int delta = this.wheel.lastScrollY - currY;
        this.wheel.lastScrollY = currY;
        if (delta != 0) {
            this.wheel.doScroll(delta);
        }

        //若当前值已到达目标值，强制结束滚动
        if (Math.abs(currY - this.wheel.scroller.getFinalY()) <= 0) {
            this.wheel.scroller.getFinalY();
            this.wheel.scroller.forceFinished(true);
        }

        //若尚未完成滚动，需再调用handler使其完成滚动
        if (!this.wheel.scroller.isFinished()) {
            this.wheel.scrollHandler.sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            this.wheel.justify();
        } else {// 滚动完成
            this.wheel.finishScrolling();
        }
    }
}
