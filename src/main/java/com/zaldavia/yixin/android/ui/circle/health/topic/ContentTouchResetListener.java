/*
 * Touch filter for topic content views. After a long-click listener sets the adapter's shared
 * longPressed flag, the next release is swallowed and the flag is cleared. Any other event goes to
 * the view's own onTouchEvent.
 */
package com.zaldavia.yixin.android.ui.circle.health.topic;

import android.view.MotionEvent;
import android.view.View;

final class ContentTouchResetListener implements View.OnTouchListener {

    final CircleContentAdapter owner;

    ContentTouchResetListener(CircleContentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean flag;
        // the release that ends a long press is consumed here
        if (event.getAction() == MotionEvent.ACTION_UP && owner.longPressed) {
            owner.longPressed = false;
            flag = true;
        } else {
            // A new press clears any flag left by a gesture whose release never reached this
            // filter.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                owner.longPressed = false;
            }
            flag = v.onTouchEvent(event);
        }
        return flag;
    }
}
