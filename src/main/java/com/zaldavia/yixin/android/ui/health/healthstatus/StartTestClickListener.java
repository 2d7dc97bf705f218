/*
 * Opens HealthTestMainActivity from HealthStatusActivity under request code 12. The RESULT_OK set
 * by FinishWithResultRunnable then reaches the caller's onActivityResult. The enter transition
 * uses a fixed animation pair.
 */
package com.zaldavia.yixin.android.ui.health.healthstatus;

import android.content.Intent;
import android.view.View;

final class StartTestClickListener implements android.view.View.OnClickListener {
    
    final HealthStatusActivity activity;

    StartTestClickListener(HealthStatusActivity oHealthStatusActivity){
    
        activity = oHealthStatusActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent mainIntent = new Intent(activity, HealthTestMainActivity.class);
        activity.startActivityForResult(mainIntent, 12);
        activity.overridePendingTransition(0x7f040009, 0x7f040005);
    }
}
