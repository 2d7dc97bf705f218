/*
 * Opens the search result screen from the user record screen on click, after setting the static
 * mCurBn field of that screen to 3.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.skyhos.bsearch.BSearchResultMainActivity;

final class BSearchClickListener implements View.OnClickListener {
	BSearchClickListener(HomeDocUserRecordActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		BSearchResultMainActivity.mCurBn = 3;
		Intent intent = new Intent(activity, BSearchResultMainActivity.class);
		activity.startActivity(intent);
	}
	
	final HomeDocUserRecordActivity activity;
}
