/*
 * Watches touches for a drag: the first ACTION_MOVE sets the activity's isMove flag and calls
 * removeCallBack, and the following ACTION_UP clears the flag and calls handleMananger, so each
 * drag triggers each call once.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.view.MotionEvent;
import android.view.View;

final class ExpertHomeTouchListener implements View.OnTouchListener {
    final UserExpertHomeActivity activity;

    ExpertHomeTouchListener(UserExpertHomeActivity activitySrc) {
        activity = activitySrc;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!activity.isMove) {
                        activity.isMove = true;
                        activity.removeCallBack();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (activity.isMove) {
                        activity.isMove = false;
                        activity.handleMananger();
                    }
                    break;
        }

        // Returning false leaves the event unconsumed, so the view still handles it for swiping.
        return false;
    }
}
