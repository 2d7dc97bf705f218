/*
 * Pauses the banner's auto-scroll while the user drags it and starts it again on release, using
 * the activity's isMove flag.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.view.MotionEvent;
import android.view.View;

final class BannerTouchListener implements View.OnTouchListener {
    final TalkMainUIActivity activity;

    BannerTouchListener(TalkMainUIActivity toplbar) {
        super();
        this.activity = toplbar;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        switch (motionevent.getAction()) {
        // ACTION_MOVE: the flag makes only the first move event of a drag cancel the scheduled
        // callbacks.
        case 2:
            if (!this.activity.isMove) {
                this.activity.isMove = true;
                this.activity.removeCallBack();
            }
            break;
        // ACTION_UP: only restarts scrolling when a drag was seen, so a plain tap does not restart
        // it.
        case 1:
            if (this.activity.isMove) {
                this.activity.isMove = false;
                this.activity.handleMananger();
            }
            break;
        }
        // Returning false leaves the event unconsumed, so the ViewPager still gets it and handles
        // the swipe.
        return false;
    }
}
