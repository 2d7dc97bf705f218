/*
 * Shows the given menu popup anchored above whichever view was clicked, so one listener can open
 * the menu from any button it is set on.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.view.View;

import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;

final class TalkMainButtonClickListener
    implements View.OnClickListener
{
    final TalkMainActivity activity;
    private final MenuPopupWindow clickHandler;

    TalkMainButtonClickListener(TalkMainActivity talkmainactivity, MenuPopupWindow menupopupwindow)
    {
        super();
        activity = talkmainactivity;
        clickHandler = menupopupwindow;
    }

    @Override
    public final void onClick(View view)
    {
        clickHandler.showAbove(view);
    }
}
