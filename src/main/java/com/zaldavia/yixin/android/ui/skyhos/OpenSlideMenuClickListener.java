/*
 * Click handler that sends a broadcast with the action action.open.left.slide.menu; whichever
 * receiver is registered for that action reacts, not this class.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;

final class OpenSlideMenuClickListener implements View.OnClickListener {
    final SkyNewDocOfficeActivity activity;

    OpenSlideMenuClickListener(SkyNewDocOfficeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.sendBroadcast(new Intent("action.open.left.slide.menu"));
    }
}
