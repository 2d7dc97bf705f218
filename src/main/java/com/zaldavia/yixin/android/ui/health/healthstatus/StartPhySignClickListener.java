/*
 * Opens HealthPhySignActivity from HealthStatusActivity without asking for a result and sets the
 * enter transition to a fixed pair of animation resource ids.
 */
package com.zaldavia.yixin.android.ui.health.healthstatus;

import android.content.Intent;
import android.view.View;

final class StartPhySignClickListener implements android.view.View.OnClickListener {
    
    final HealthStatusActivity activity;

    StartPhySignClickListener(HealthStatusActivity oHealthStatusActivity){
    
        activity = oHealthStatusActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, HealthPhySignActivity.class));
        
        activity.overridePendingTransition(0x7f040009, 0x7f040005);
    }
}
