/*
 * Opens the service detail screen for a tapped row of the activity's serverBeans list, passing
 * that record's id as a string extra.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.RecordInfo;

final class DocServiceItemClickListener implements AdapterView.OnItemClickListener {

    final DocServicesActivity activity;

    DocServiceItemClickListener(DocServicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent(activity, UserServiceDetailActivity.class);
        // The list position is shifted down by one before indexing serverBeans, so position 1
        // reads index 0. The id is appended to "" so that the extra is stored as a String.
        intent.putExtra("intent_service_id", ((RecordInfo) activity.serverBeans.get(arg2 - 1)).getId() + "");
        activity.startActivity(intent);
    }
}
