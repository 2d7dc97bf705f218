/*
 * Item listener for HealthSelfTestMainActivity's list. Position 0 opens
 * LifeForecastPromptActivity, position 1 opens HealthStatusActivity and any other position is
 * ignored. Neither start asks for a result or changes the transition.
 */
package com.zaldavia.yixin.android.ui.health.healthstatus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.ui.lifeclock.forecast.LifeForecastPromptActivity;

final class SelfTestItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    
    final HealthSelfTestMainActivity activity;

    SelfTestItemClickListener(HealthSelfTestMainActivity oHealthSelfTestMainActivity){
    
        activity = oHealthSelfTestMainActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The positions are fixed, so reordering the list items means changing these cases.
        switch (i) {
            case 0: // 生命时钟
                activity.startActivity(new Intent(activity, LifeForecastPromptActivity.class));
                break;
            case 1: // 健康状态
                activity.startActivity(new Intent(activity, HealthStatusActivity.class));
                break;
            default:
                break;
        }
    }
}
