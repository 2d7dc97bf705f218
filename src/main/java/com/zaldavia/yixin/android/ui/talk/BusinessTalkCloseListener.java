/*
 * Click handler that closes the business talk screen by finishing the activity it was built with,
 * whatever view was clicked.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.view.View;

final class BusinessTalkCloseListener implements View.OnClickListener {
    final BusinessTalkUIActivity activity;

    BusinessTalkCloseListener(BusinessTalkUIActivity argBusinessTalkUIActivity) {
        activity = argBusinessTalkUIActivity;
    }

    @Override
	public final void onClick(View argView1) {
        activity.finish();
    }
}
