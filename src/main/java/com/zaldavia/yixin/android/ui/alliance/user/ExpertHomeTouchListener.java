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
        // The first move of a drag stops auto-scroll, and release after a drag restarts it. isMove
        // keeps repeated moves from stopping it again.
        switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!((UserExpertHomeActivity) activity).isMove) {
                        ((UserExpertHomeActivity) activity).isMove = true;
                        ((UserExpertHomeActivity) activity).removeCallBack();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (((UserExpertHomeActivity) activity).isMove) {
                        ((UserExpertHomeActivity) activity).isMove = false;
                        ((UserExpertHomeActivity) activity).handleMananger();
                    }
                    break;
        }

        // Returns false so the pager still gets and handles the touch.
        return false;
    }
}
