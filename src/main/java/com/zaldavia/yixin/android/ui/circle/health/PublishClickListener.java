/*
 * Publishes the post with the activity's isTransport flag, but skips the call whenever
 * CommonUtils.isWithinInterval(2000L) returns true.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.view.View;

import com.zaldavia.yixin.android.utility.CommonUtils;

final class PublishClickListener implements View.OnClickListener {
    final HealthCircleAddContentActivity activity;

    PublishClickListener(HealthCircleAddContentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!CommonUtils.isWithinInterval(2000L)) {
            activity.doPublish(activity.isTransport);
        }
    }
}
