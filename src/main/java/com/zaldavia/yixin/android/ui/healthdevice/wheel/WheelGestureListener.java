package com.zaldavia.yixin.android.ui.healthdevice.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Wheel gestures listener
 */
final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheel;

    /**
     * 构造函数，接收一个WheelView对象
     * @param wheelView WheelView对象
     */
    WheelGestureListener(WheelView wheelView) {
        this.wheel = wheelView;
    }

    /**
     * 当手势按下时调用
     * @param e     接收一个MotionEvent对象e
     * @return
     */
    @Override
    public final boolean onDown(MotionEvent e) {
        // A touch during a scroll or fling stops it and drops queued scroll messages. Only then is
        // the down reported as consumed.
        if (this.wheel.scrollingPerformed) {             //判断当前wheel是否滚动,若是,则停止wheel滚动
            this.wheel.scroller.forceFinished(true);
            this.wheel.clearMessages();
            return true;
        }
        return false;
    }

    /**
     * 监听onScroll事件，滚动时的调用此方法
     * 传入 按下事件,滚动事件，变化的x，y 参数
     * @param e1            按下时的MotionEvent
     * @param e2            当前的MotionEvent
     * @param distanceX     x轴方向滚动的距离
     * @param distanceY     y轴方向滚动的距离
     * @return
     */
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        this.wheel.startScrolling();
        // distanceY is the previous position minus the current one, so negating it gives the
        // finger's movement in pixels.
        this.wheel.doScroll((int) -distanceY);

        return true;
    }

    /**
     * 惯性滚动的调用该方法
     * 传入 按下事件,滚动事件，X，Y方向的速度 参数
     * @param e1            按下事件
     * @param e2            滚动事件
     * @param velocityX     X方向的速度
     * @param velocityY     Y方向的速度
     * @return
     */
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The fling starts from the absolute pixel position. Item 5 at height 40 with offset -10
        // gives 190.
        this.wheel.lastScrollY = this.wheel.currentItem * this.wheel.getItemHeight() + this.wheel.scrollingOffset;
        // A cyclic wheel is bounded only by ±Integer.MAX_VALUE. Otherwise the range runs from 0 to
        // the total height of all items.
        int maxY = this.wheel.cyclic ? Integer.MAX_VALUE : (this.wheel.adapter.getItemsCount() * this.wheel.getItemHeight());
        int minY = this.wheel.cyclic ? -maxY : 0;
        // Velocity is negated to match scroller coordinates and halved to slow the fling.
        this.wheel.scroller.fling(0, this.wheel.lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        // This starts the handler loop that applies each new scroller position.
        this.wheel.scheduleScroll();
        return true;
    }
}
