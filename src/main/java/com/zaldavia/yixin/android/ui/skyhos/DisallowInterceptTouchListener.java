/*
 * Touch handler that, on each event, asks the touched view's parent not to intercept touches, so a
 * scrolling container does not take the pager's gestures.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.MotionEvent;
import android.view.View;

/**
 * touch view pager 阻止父视图滑动截取事件
 */
final class DisallowInterceptTouchListener implements View.OnTouchListener {
    final SkyDocOfficeActivity      activity;

    DisallowInterceptTouchListener(SkyDocOfficeActivity _this) {
        super();
        this.activity = _this;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event unconsumed, so the view still handles it itself.
        return false;
    }
}
