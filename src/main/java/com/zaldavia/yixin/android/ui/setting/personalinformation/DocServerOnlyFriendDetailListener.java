/*
 * Click handler that opens the service-type detail dialog with the type 4 title and message
 * strings.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.view.View;

import com.zaldavia.yixin.android.R;

final class DocServerOnlyFriendDetailListener implements View.OnClickListener {
	
	final DocServerActivity activity;

	DocServerOnlyFriendDetailListener(DocServerActivity docServerActivity) {
		activity = docServerActivity;
	}

	@Override
	public void onClick(final View v) {
		// Uses the same dialog method as the other detail listeners; only the resource pair
		// changes.
		activity.showDlgForServerDetail(R.string.doc_server_type4_detail_title, R.string.doc_server_type4_detail_msg);
	}
}
