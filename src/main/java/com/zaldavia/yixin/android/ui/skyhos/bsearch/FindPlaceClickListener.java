/*
 * Starts the place picker with a get_pid_cityid_areaid extra of 1 under request code 1, which the
 * activity's result handling can tell apart from other picks.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.modules.search.FindPlaceNUIActivity;

final class FindPlaceClickListener implements View.OnClickListener {
    final BSearchHosDetailActivity activity;

	FindPlaceClickListener(BSearchHosDetailActivity bsearchhosdetailactivity) {
		activity = bsearchhosdetailactivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, FindPlaceNUIActivity.class);
		intent.putExtra("get_pid_cityid_areaid", 1);
		activity.startActivityForResult(intent, 1);
	}
}
