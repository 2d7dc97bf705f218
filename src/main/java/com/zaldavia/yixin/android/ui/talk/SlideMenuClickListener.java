/*
 * Handles a click that asks for the left slide menu to open.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.content.Intent;
import android.view.View;

final class SlideMenuClickListener implements View.OnClickListener {
    final TalkMainUIActivity activity;

    SlideMenuClickListener(TalkMainUIActivity talkmainuiactivity) {
        super();
        this.activity = talkmainuiactivity;
    }

    public final void onClick(View view) {
        // Sends a broadcast with the action string only; whatever registered receiver exists opens
        // the menu.
        activity
                .sendBroadcast(new Intent("action.open.left.slide.menu"));
    }
}
