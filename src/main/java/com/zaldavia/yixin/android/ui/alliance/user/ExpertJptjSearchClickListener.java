/*
 * A click opens UserSearchServiceActivity with no extras, leaving the list screen on the back
 * stack.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.Intent;
import android.view.View;

final class ExpertJptjSearchClickListener implements View.OnClickListener {
    final UserExpertJptjGroupListActivity activity;

    ExpertJptjSearchClickListener(UserExpertJptjGroupListActivity activitySrc) {
        activity = activitySrc;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, UserSearchServiceActivity.class));
    }

}
