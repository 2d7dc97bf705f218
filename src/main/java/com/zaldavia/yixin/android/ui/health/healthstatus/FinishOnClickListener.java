/*
 * Finishes HealthPhySignActivity on click and sets the exit transition to the same fixed pair of
 * animation resource ids that the other close listeners use.
 */
package com.zaldavia.yixin.android.ui.health.healthstatus;

import android.view.View;

final class FinishOnClickListener implements android.view.View.OnClickListener {
    
    final HealthPhySignActivity activity;

    FinishOnClickListener(HealthPhySignActivity healthPhySignActivity){
    
        activity = healthPhySignActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(0x7f040008, 0x7f040006);
    }
}
