/*
 * Click listener that opens the MenuPopupWindow given at construction, anchored above whatever
 * view was tapped, so one instance can serve every view that should show that menu.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;

import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;

final class SkyUseMainDialogAltClickListener implements View.OnClickListener{

    final SkyUseMainActivity activity;
    private final MenuPopupWindow listener;

    SkyUseMainDialogAltClickListener(final SkyUseMainActivity activity, final MenuPopupWindow listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        listener.showAbove(v);
    }
}
