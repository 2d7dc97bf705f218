/*
 * Member tab click: sets the activity's isMemeber to true, calls listviewShowHide, then disables
 * view 0x7f060b85 and enables view 0x7f060b88, the reverse of the server tab listeners.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.view.View;

final class MemberTabOnClickListener implements View.OnClickListener {

    MemberTabOnClickListener(UserExpertUnionActivity userexpertunionactivity, View view) {
        activity = userexpertunionactivity;
        rootView = view;
    }

    @Override
    public final void onClick(View view) {
        activity.isMemeber = true;
        activity.listviewShowHide();
        rootView.findViewById(0x7f060b85).setEnabled(false);
        rootView.findViewById(0x7f060b88).setEnabled(true);
    }

    final UserExpertUnionActivity activity;
    private final View rootView;
}
