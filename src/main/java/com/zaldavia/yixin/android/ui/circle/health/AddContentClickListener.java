/*
 * Opens the add-content screen when clicked, passing the circle activity's type as the "type"
 * extra and starting it with request code 1 so the activity can receive the outcome in its result
 * callback.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.content.Intent;
import android.view.View;

final class AddContentClickListener implements View.OnClickListener {
    final HealthCircleActivity activity;

    AddContentClickListener(HealthCircleActivity healthCircleActivity) {
        activity = healthCircleActivity;
    }

    public final void onClick(View v) {
        // 添加新的话题对象
        Intent intent = new Intent(activity,
                HealthCircleAddContentActivity.class);
        intent.putExtra("type", activity.type);
        activity.startActivityForResult(intent, 1);
    }

}
