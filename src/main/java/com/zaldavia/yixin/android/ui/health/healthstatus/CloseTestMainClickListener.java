/*
 * Closes HealthTestMainActivity when the back text in its title bar is tapped, then sets the exit
 * transition to a fixed pair of animation resource ids.
 */
package com.zaldavia.yixin.android.ui.health.healthstatus;

import android.view.View;

final class CloseTestMainClickListener implements android.view.View.OnClickListener {
    
    final HealthTestMainActivity activity;

    CloseTestMainClickListener(HealthTestMainActivity oHealthTestMainActivity){
    
        activity = oHealthTestMainActivity;
    }

    @Override
    public final void onClick(View arg0) {
        activity.finish();
        activity.overridePendingTransition(0x7f040008, 0x7f040006);
    }
}
