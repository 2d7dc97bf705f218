/*
 * Click handler that opens UserSearchServiceActivity from the held UserExpertServerListActivity;
 * the clicked view plays no part in the result.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.Intent;
import android.view.View;

final class OpenSearchServiceClickListener implements View.OnClickListener {
	final UserExpertServerListActivity activity;

	OpenSearchServiceClickListener(UserExpertServerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent mIntent = new Intent(activity,
				UserSearchServiceActivity.class);
		activity.startActivity(mIntent);
    }

}
