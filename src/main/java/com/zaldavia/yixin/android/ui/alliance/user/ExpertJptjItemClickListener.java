/*
 * Opens UserExpertUnionActivity for a tapped group, passing the group id from getEgId under
 * "group_server_id".
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.ui.alliance.model.ExpertHomeStarItem;

final class ExpertJptjItemClickListener implements AdapterView.OnItemClickListener {
    final UserExpertJptjGroupListActivity activity;

    ExpertJptjItemClickListener(UserExpertJptjGroupListActivity activitySrc) {
        activity = activitySrc;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // getItemAtPosition goes through the list's own adapter, so the positions of any header or
        // footer rows are handled there; a null item is ignored.
        ExpertHomeStarItem item = (ExpertHomeStarItem) arg0.getItemAtPosition(arg2);
        if (item != null) {
            Intent intent = new Intent(activity, UserExpertUnionActivity.class);
            intent.putExtra("group_server_id", item.getEgId());
            activity.startActivity(intent);
        }
    }
}
