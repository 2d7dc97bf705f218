/*
 * In the default UI type, a tapped row opens MyFriendDoctorInfoActivity for that entry with
 * request code 1; in any other UI type, taps are ignored.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ChatImage;

final class FriendsDoctorItemClickListener implements AdapterView.OnItemClickListener {
    final MyFriendsDoctorActivity activity;

    FriendsDoctorItemClickListener(MyFriendsDoctorActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row position indexes myFriendDoctorList directly, so the list must stay in the order
        // the adapter shows.
        ChatImage curInfo = (ChatImage) activity.myFriendDoctorList.get(position);
        if (activity.mUiType == MyFriendsDoctorActivity.UI_TYPE_DEFAULT) {
            Bundle bundle = new Bundle();
            // The entry's msgId field is what gets passed under the uid key.
            bundle.putLong("uid", curInfo.msgId);
            Intent intent = new Intent();
            intent.setClass(activity, MyFriendDoctorInfoActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1);
        }
    }
}
