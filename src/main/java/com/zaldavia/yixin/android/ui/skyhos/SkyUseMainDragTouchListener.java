/*
 * Lets a view be dragged with a finger and saves where it was dropped. Touch down records the raw
 * start point. Each move shifts the view by the change since the previous event, clamped to the
 * activity's mScreenWidth and mScreenHeigth. On release after any movement, the view's four edges
 * are saved to AppContext.helper and the event is consumed. A release at the start point returns
 * false, which leaves the touch to the view's own handling so a click can still happen.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.MotionEvent;
import android.view.View;

import com.zaldavia.yixin.android.system.AppContext;

/**可拖拽点击事件
 */
final class SkyUseMainDragTouchListener implements View.OnTouchListener {

    final SkyUseMainActivity activity;
    /**
     * downX and downY hold the raw position of the previous event; they are updated after each
     * move, so every move's delta is counted only once.
     */
    int downX;
    int downY;
    /**
     * lastX and lastY hold the raw position at touch down and stay fixed for the whole gesture;
     * they are used to tell a drag from a tap.
     */
    int lastX, lastY;

    SkyUseMainDragTouchListener(final SkyUseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean flag = false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
            lastX = (int) event.getRawX();
            lastY = (int) event.getRawY();

            break;
        case MotionEvent.ACTION_MOVE:
            // Example: a previous raw x of 100 and a current one of 130 give dx 30, so both the
            // left and right edges move 30 pixels to the right.
            int dx = (int) event.getRawX() - downX;
            int dy = (int) event.getRawY() - downY;
            int left = v.getLeft() + dx;
            int top = v.getTop() + dy;
            int right = v.getRight() + dx;
            int bottom = v.getBottom() + dy;

            // Keep the view inside the screen bounds
            if (left < 0) {
                left = 0;
                right = left + v.getWidth();
            }
            // Each clamp pins one edge and recomputes the opposite one from the view's size.
            // Example: a view 200 wide on a 1080-wide screen with right at 1100 gets right 1080
            // and left 880.
            if (right > activity.mScreenWidth) {
                right = activity.mScreenWidth;
                left = right - v.getWidth();
            }
            if (top < 0) {
                top = 0;
                bottom = top + v.getHeight();
            }
            if (bottom > activity.mScreenHeigth) {
                bottom = activity.mScreenHeigth;
                top = bottom - v.getHeight();
            }
            v.layout(left, top, right, bottom);
            // The next move's delta is measured from this event's raw point, not from the
            // touch-down point.
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();

            break;
        case MotionEvent.ACTION_UP:
            // Net movement over the whole gesture. The cast truncates, so a movement of less than
            // one pixel on both axes counts as a tap.
            int ddx = (int) (event.getRawX() - lastX);
            int ddy = (int) (event.getRawY() - lastY);
            // Not moved: treat as a click
            if (ddx == 0 && ddy == 0) {
                return flag;
            }

            // The dropped edges are stored under four keys, so the position outlives this gesture.
            AppContext.helper.put("key.jkb.btn.pos.l", v.getLeft());
            AppContext.helper.put("key.jkb.btn.pos.r", v.getRight());
            AppContext.helper.put("key.jkb.btn.pos.t", v.getTop());
            AppContext.helper.put("key.jkb.btn.pos.b", v.getBottom());
            // Returning true consumes the up event, so a drag does not also produce a click.
            flag = true;
            break;
        default:
            break;
        }

        return flag;
    }
}
