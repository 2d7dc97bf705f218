/*
 * Opens the expert union screen for a tapped row of the activity's docList, passing that entry's
 * title under "group_server_id".
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.EventDetail;

final class GroupItemClickListener implements AdapterView.OnItemClickListener {

    final UserLookExpertGroupDeatilsActivity activity;

    GroupItemClickListener(UserLookExpertGroupDeatilsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Position 0 is ignored. Other positions are shifted down by one before indexing docList,
        // so position 3 reads index 2.
        if (arg2 != 0) {
            EventDetail detail = (EventDetail) activity.docList.get(arg2 - 1);
            Intent intent = new Intent();
            intent.putExtra("group_server_id", detail.getTitle());
            intent.setClass(activity, UserExpertUnionActivity.class);
            activity.startActivity(intent);
        }
    }
}
