/*
 * Touch handler that lets a view be dragged by finger, keeps it inside the activity's screen size,
 * and saves its final edges. A down event records the start point twice. lastRaw tracks the
 * previous move so offsets are incremental, and downRaw keeps the origin to tell a drag from a tap
 * on release. Each move lays the view out directly. A release away from the origin stores left,
 * right, top and bottom through AppContext.helper.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.MotionEvent;
import android.view.View;

import com.zaldavia.yixin.android.system.AppContext;

final class DraggableTouchListener implements View.OnTouchListener {
    int lastRawX;
    int lastRawY;
    int downRawX;
    int downRawY;
    final SkyDocMainActivity      activity;

    DraggableTouchListener(SkyDocMainActivity _this) {
        super();
        this.activity = _this;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Stays false for down and move events and for taps, so the view's own touch handling,
        // including its click, still runs; only a release away from the down point consumes the
        // event.
        boolean result = false;
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            this.lastRawX = (int)event.getRawX();
            this.lastRawY = (int)event.getRawY();

            this.downRawX = (int)event.getRawX();
            this.downRawY = (int)event.getRawY();
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            int offsetX = (int)event.getRawX() - this.lastRawX;
            int offsetY = (int)event.getRawY() - this.lastRawY;

            int left = view.getLeft() + offsetX;
            int top = view.getTop() + offsetY;
            int right = view.getRight() + offsetX;
            int bottom = view.getBottom() + offsetY;

            // 下面判断移动是否超出屏幕
            if(left < 0) {
                left = 0;
                right = left + view.getWidth();
            }
            // Each edge is clamped while keeping the view's size; e.g. left 100, width 50, screen
            // width 1080 and a 1000 px drag give left 1100, right 1150, clamped to right 1080,
            // left 1030.
            if(right > this.activity.mScreenWidth) {
                right = this.activity.mScreenWidth;
                left = right - view.getWidth();
            }
            if(top < 0) {
                top = 0;
                bottom = top + view.getHeight();
            }
            if(bottom > this.activity.mScreenHeigth) {
                bottom = this.activity.mScreenHeigth;
                top = bottom - view.getHeight();
            }

            view.layout(left, top, right, bottom);
            // Updated after every move so the next offset is measured from this point, not from
            // the down point.
            this.lastRawX = (int)event.getRawX();
            this.lastRawY = (int)event.getRawY();
            break;
        }
        case MotionEvent.ACTION_UP:
            int offsetX = (int)(event.getRawX() - this.downRawX);
            int offsetY = (int)(event.getRawY() - this.downRawY);
            // Any nonzero movement from the down point counts as a drag; the edges saved are the
            // view's final laid-out position.
            if(offsetX != 0 || offsetY != 0) {
                result = true;
                AppContext.helper.putInt("key.jkb.btn.pos.l", view.getLeft());
                AppContext.helper.putInt("key.jkb.btn.pos.r", view.getRight());
                AppContext.helper.putInt("key.jkb.btn.pos.t", view.getTop());
                AppContext.helper.putInt("key.jkb.btn.pos.b", view.getBottom());
            }
            break;
        }
        return result;
    }
}
