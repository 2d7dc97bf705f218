/*
 * Click handler that opens the popup menu given at construction, anchored above whichever view was
 * clicked.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.view.View;

import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;

final class DelegatingClickListener implements View.OnClickListener {
    private final MenuPopupWindow delegate;
    final SkyDocMainActivity activity;

    DelegatingClickListener(SkyDocMainActivity skyDocMainActivity, MenuPopupWindow mPopupWindowDelete) {
        super();
        this.activity = skyDocMainActivity;
        this.delegate = mPopupWindowDelete;
    }

    @Override
    public final void onClick(View view) {
        // The popup is placed relative to the clicked view, so one listener can serve several
        // anchor views.
        this.delegate.showAbove(view);
    }
}
