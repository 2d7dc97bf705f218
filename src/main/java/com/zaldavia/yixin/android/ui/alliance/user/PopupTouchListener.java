/*
 * Closes a popup window when a touch lands outside it.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class PopupTouchListener implements View.OnTouchListener {

    final UserSearchServiceActivity activity;
    private final PopupWindow       popupWindow;

    PopupTouchListener(UserSearchServiceActivity activity, PopupWindow window) {
        this.activity = activity;
        popupWindow = window;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // handle touches outside the popup menu
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        // Returning false leaves the event unconsumed, so normal touch handling still runs.
        return false;
    }
}
