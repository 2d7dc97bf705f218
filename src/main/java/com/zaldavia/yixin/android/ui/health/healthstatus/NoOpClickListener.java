/*
 * Click listener for HealthStatusActivity whose onClick does nothing, so a view takes taps without
 * reacting.
 */
package com.zaldavia.yixin.android.ui.health.healthstatus;

import android.view.View;

//点击事件不做任何操作
final class NoOpClickListener implements android.view.View.OnClickListener {
    
    final HealthStatusActivity activity;

    NoOpClickListener(HealthStatusActivity oHealthStatusActivity){
    
        activity = oHealthStatusActivity;
    }

    @Override
    public final void onClick(View view) {
    }
}
