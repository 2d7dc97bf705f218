/*
 * On click, starts AddFriendFromContactActivity from the same-department list with a plain
 * startActivity, so no result comes back to DocSameDepartListActivity.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.circle.health.AddFriendFromContactActivity;

final class DocSameDepartAddFriendListener implements android.view.View.OnClickListener {
    final DocSameDepartListActivity activity;

    DocSameDepartAddFriendListener(DocSameDepartListActivity docsamedepartlistactivity) {
        super();
        activity = docsamedepartlistactivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(activity, AddFriendFromContactActivity.class);
        activity.startActivity(intent);
    }
}
