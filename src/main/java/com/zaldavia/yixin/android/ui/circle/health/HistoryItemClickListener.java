/*
 * Opens a detail screen when a row in the owning activity's match history list is tapped. The
 * tapped position indexes activity.historyList, and the entry's uid decides which screen opens and
 * which extra it gets.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.MobileMatchHistory;
import com.zaldavia.yixin.android.ui.friends.MobileContactDetailActivity;
import com.zaldavia.yixin.android.ui.friends.PersonDetailActivity;

/**
 * 手机匹配记录item点击
 * 
 */
final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final AddFriendFromContactActivity activity;

    HistoryItemClickListener(AddFriendFromContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position must be a valid index into historyList, so that list has to stay in the
        // same order as the rows the list view shows.
        MobileMatchHistory reg = (MobileMatchHistory) activity.historyList.get(position);
        Intent intent = null;
        // A nonzero uid opens the person detail screen with that uid. A zero uid opens the mobile
        // contact screen keyed by the entry's mobile number.
        if (reg.uid != 0) {
        	intent = new Intent(activity,PersonDetailActivity.class);
            intent.putExtra("intent.key.user.uid", reg.uid);
            
        } else {
            intent = new Intent(activity, MobileContactDetailActivity.class);
            intent.putExtra("intent.key.user.mobile",
                    reg.mobile);
        }
        activity.startActivity(intent);
    }
}
