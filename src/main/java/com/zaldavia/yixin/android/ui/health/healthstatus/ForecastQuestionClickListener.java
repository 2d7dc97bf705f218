/*
 * Opens LifeForecastQueActivity for one forecast question with forecast_type 1 and the tapped
 * view's question number. The answer comes back to HealthTestMainActivity.onActivityResult under
 * request code 10.
 */
package com.zaldavia.yixin.android.ui.health.healthstatus;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.lifeclock.forecast.LifeForecastQueActivity;

final class ForecastQuestionClickListener implements View.OnClickListener {
    
    final HealthTestMainActivity activity;

    ForecastQuestionClickListener(HealthTestMainActivity oHealthTestMainActivity){
    
        activity = oHealthTestMainActivity;
    }

    @Override
    public final void onClick(View view) {
        // The tag holds 1, 2 or 3, which initViewAndListeners sets as the position plus one.
        int itemId = (Integer) view.getTag();
        Intent tmpIntent = new Intent(activity, LifeForecastQueActivity.class);
        tmpIntent.putExtra("forecast_type", 1);
        tmpIntent.putExtra("forecast_id", itemId);
        activity.startActivityForResult(tmpIntent, 10);
    }
}
