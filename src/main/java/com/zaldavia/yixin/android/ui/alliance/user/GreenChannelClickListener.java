/*
 * Opens the green channel application screen from the search screen when the view is clicked.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.Intent;
import android.view.View;

final class GreenChannelClickListener implements View.OnClickListener {

    final UserSearchServiceActivity activity;

    GreenChannelClickListener(UserSearchServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, ApplyGreenChannelActivity.class);
        activity.startActivity(intent);
    }
}
