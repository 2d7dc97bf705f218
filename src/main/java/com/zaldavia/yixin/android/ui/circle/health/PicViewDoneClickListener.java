/*
 * Finishing the image preview returns result code 4 with the activity's stored intent, so the
 * caller receives whatever extras that intent holds.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.view.View;

final class PicViewDoneClickListener implements View.OnClickListener {
    final HealthCircleAddPicViewActivity activity;

    PicViewDoneClickListener(HealthCircleAddPicViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.setResult(4, activity.intent);
        activity.finish();
    }
}
