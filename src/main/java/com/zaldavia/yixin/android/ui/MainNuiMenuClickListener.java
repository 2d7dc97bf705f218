/*
 * Click handler that shows the MenuPopupWindow given at construction, anchored below whichever
 * view was clicked, and reuses that same popup on every click.
 */
package com.zaldavia.yixin.android.ui;

import android.view.View;

import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;

/**
 * Nui Main Activity menu listener
 *
 */
final class MainNuiMenuClickListener implements View.OnClickListener {
    final MainNuiActivity activity;
    private final MenuPopupWindow menuWindow;

    MainNuiMenuClickListener(MainNuiActivity activity, MenuPopupWindow menuWindow) {
        this.activity = activity;
        this.menuWindow = menuWindow;
    }

    @Override
    public final void onClick(View label) {
        menuWindow.showBelow(label);
    }
}
