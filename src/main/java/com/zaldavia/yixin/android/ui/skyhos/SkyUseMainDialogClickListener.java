/*
 * Shows the MenuPopupWindow passed to the constructor just above the view that received the click;
 * the tapped view's id is not checked, so each bound view opens the same menu.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;

import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;

final class SkyUseMainDialogClickListener implements View.OnClickListener {

    final SkyUseMainActivity activity;
    private final MenuPopupWindow listener;

    SkyUseMainDialogClickListener(final SkyUseMainActivity activity, final MenuPopupWindow listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        listener
                .showAbove(v);
    }
}
