/*
 * Shows the given MenuPopupWindow above whatever view was tapped. CircleMainActivity attaches it
 * to its title bar action button, with a single popup built in advance.
 */
package com.zaldavia.yixin.android.ui.circle;

import android.view.View;

import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;

final class ShareClickListener
    implements View.OnClickListener
{

    ShareClickListener(CircleMainActivity circlemainactivity, MenuPopupWindow menupopupwindow)
    {
        activity = circlemainactivity;
        dialog = menupopupwindow;
    }

    public final void onClick(View view)
    {
        // The popup is anchored to the tapped view itself, so its position follows that view.
        dialog.showAbove(view);
    }

    final CircleMainActivity activity;
    private final MenuPopupWindow dialog;
}
