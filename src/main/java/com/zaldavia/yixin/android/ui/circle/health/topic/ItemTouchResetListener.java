/*
 * Touch filter for list items that works like the content one. A release that follows a long
 * press, marked by the adapter's shared longPressed flag, is consumed and resets the flag. Other
 * events reach the view's onTouchEvent.
 */
package com.zaldavia.yixin.android.ui.circle.health.topic;

import android.view.MotionEvent;
import android.view.View;

final class ItemTouchResetListener implements View.OnTouchListener {

    final CircleContentAdapter owner;

    ItemTouchResetListener(CircleContentAdapter owner) {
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
            // A fresh press resets the flag, so a gesture cut off before its release cannot
            // swallow the next one.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                owner.longPressed = false;
            }
            flag = v.onTouchEvent(event);
        }
        return flag;
    }
}
