/*
 * Click handler that takes the String tag of the root view given at construction, not of the
 * clicked view, and passes it to the activity's showGroupDetailDialog.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.view.View;

final class GroupDetailTagClickListener implements android.view.View.OnClickListener {

    GroupDetailTagClickListener(UserExpertUnionActivity userexpertunionactivity, View view) {
        activity = userexpertunionactivity;
        rootView = view;
    }

    @Override
    public final void onClick(View view) {
        String s = (String)rootView.getTag();
        activity.showGroupDetailDialog(s);
    }

    final UserExpertUnionActivity activity;
    private final View rootView;
}
