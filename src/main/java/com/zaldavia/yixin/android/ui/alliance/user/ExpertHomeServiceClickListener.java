/*
 * Bound to one service item; a click opens UserServiceDetailActivity, passing that item's service
 * id under the "intent_service_id" extra.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.alliance.model.ExpertHomeServerItem;

final class ExpertHomeServiceClickListener implements View.OnClickListener {
    final UserExpertHomeActivity activity;
    /**
     * The item is fixed at construction, so each service row needs its own listener instance.
     */
    private final ExpertHomeServerItem service;

    ExpertHomeServiceClickListener(UserExpertHomeActivity activitySrc, ExpertHomeServerItem item) {
        activity = activitySrc;
        service = item;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, UserServiceDetailActivity.class);
        intent.putExtra("intent_service_id", service.getServiceId());
        activity.startActivity(intent);
    }
}
