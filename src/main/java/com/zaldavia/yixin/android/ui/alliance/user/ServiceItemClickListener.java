/*
 * Opens the detail screen for a tapped list row. It reads the ExpertHomeServerItem at that
 * position from the adapter view and passes its service id to UserServiceDetailActivity under
 * INTENT_SERVICE_ID.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.ui.alliance.model.ExpertHomeServerItem;

final class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	final UserExpertServerListActivity activity;

	ServiceItemClickListener(UserExpertServerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		ExpertHomeServerItem item = (ExpertHomeServerItem) parent
				.getItemAtPosition(position);
		// When the adapter gives no item for the position, the tap does nothing.
		if (item != null) {
			Intent mIntent = new Intent(activity,
					UserServiceDetailActivity.class);
			mIntent.putExtra(
					UserServiceDetailActivity.INTENT_SERVICE_ID,
					item.getServiceId());
			activity.startActivity(mIntent);
		}
	}
}
