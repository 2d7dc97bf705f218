/*
 * Answers a pull-to-refresh gesture by asking the hospital activity to search the server again,
 * with the arguments false and true.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.OnRefreshListener;

final class HospitalRefreshListener implements OnRefreshListener {
    final BSearchHosDetailActivity activity;

	HospitalRefreshListener(BSearchHosDetailActivity bsearchhosdetailactivity) {
		activity = bsearchhosdetailactivity;
	}

	public final void onRefresh() {
		activity.searchHospitalsFromServer(false, true);
	}
}
