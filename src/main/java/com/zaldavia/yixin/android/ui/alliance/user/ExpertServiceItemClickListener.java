/*
 * Opens the detail screen for a tapped service in the currently selected tag. It fetches that
 * tag's list from mRightData and picks the entry; if the network is available, it shows a progress
 * dialog and starts UserServiceDetailActivity with the service id.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertDetail;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;

final class ExpertServiceItemClickListener implements AdapterView.OnItemClickListener {
    final ExpertAllianceServiceActivity activity;

    ExpertServiceItemClickListener(ExpertAllianceServiceActivity activitySrc) {
        activity = activitySrc;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        ArrayList<ExpertDetail> mData = (ArrayList<ExpertDetail>) activity.mRightData
                .get(activity.mSelTag);
        // Positions are one-based here: position 1 selects index 0, and the guard returns when the
        // list has fewer entries than position.
        if (mData == null || mData.size() < position)
            return;

        ExpertDetail detail = mData.get(position - 1);

        // Without a network connection, the tap is dropped silently.
        if (!CommonUtils.checkNetworkAvailable()) {
            return;
        }

        activity.showProgressDialog(
                activity.getString(R.string.global_progress_message),
                activity.getString(R.string.my_task_working));
        String serviceId = detail.getServiceId();
        Intent intent = new Intent(activity, UserServiceDetailActivity.class);
        intent.putExtra("intent_service_id", serviceId);
        activity.startActivity(intent);
    }

}
