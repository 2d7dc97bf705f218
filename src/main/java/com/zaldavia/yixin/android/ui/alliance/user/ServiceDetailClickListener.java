/*
 * Opens the detail screen for one service row of a UnionServerAdapter when its view is clicked,
 * passing the service id.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.alliance.model.ExpertServerItem;

final class ServiceDetailClickListener implements View.OnClickListener {

    /**
     * The row's item is captured when the listener is built, so each row's view needs its own
     * listener.
     */
    private final ExpertServerItem service;
    final UnionServerAdapter       owner;

    ServiceDetailClickListener(UnionServerAdapter owner, ExpertServerItem service) {
        this.owner = owner;
        this.service = service;
    }

    @Override
    public final void onClick(View v) {
        // Clicks on serverListView are turned off before the detail screen starts. This listener
        // never turns them back on.
        owner.activity.serverListView.clickEnabled = false;
        Intent intent = new Intent(owner.activity, UserServiceDetailActivity.class);
        intent.putExtra("intent_service_id", service.getServiceId());
        owner.activity.startActivity(intent);
    }
}
