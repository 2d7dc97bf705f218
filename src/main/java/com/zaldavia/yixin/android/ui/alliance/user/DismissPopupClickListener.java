/*
 * Closes a popup window when a view is clicked, but only if the popup is still showing at that
 * moment.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.view.View;
import android.widget.PopupWindow;

final class DismissPopupClickListener implements View.OnClickListener {

    private final PopupWindow  popupWindow;
    final UserSearchServiceActivity activity;

    DismissPopupClickListener(UserSearchServiceActivity activity, PopupWindow window) {
        this.activity = activity;
        popupWindow = window;
    }

    @Override
    public final void onClick(View v) {
        // The isShowing check keeps a second click from calling dismiss on a popup that is already
        // closed.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
