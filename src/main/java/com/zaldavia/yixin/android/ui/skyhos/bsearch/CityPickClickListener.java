/*
 * Handles a tap that opens the place picker for a city in the activity's current province. Two
 * guards come first: no province chosen yet, or a province listed in noCityProvinceIds.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.modules.search.FindPlaceNUIActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class CityPickClickListener implements View.OnClickListener {
    final BSearchHosDetailActivity activity;

	CityPickClickListener(BSearchHosDetailActivity bsearchhosdetailactivity) {
		activity = bsearchhosdetailactivity;
	}

	public final void onClick(View view) {
		// A province id of -1 means none is chosen, so the user gets a toast and no picker opens.
		if (activity.currProvinceId == -1) {
			CommonUtils.showToast(activity,
					activity.getString(R.string.please_select_province_first));
			return;
		}
		int noCityIds[] = activity.noCityProvinceIds;
		int i = noCityIds.length;
		int j=0;
		// Provinces without cities have nothing to pick
		for (;j<i;j++) {
			if (activity.currProvinceId == noCityIds[j])
				return;

		}
		// The province id is sent as a string, for example 11 becomes "11", and request code 2
		// marks this result.
		Intent intent = new Intent(activity, FindPlaceNUIActivity.class);
		intent.putExtra("get_pid_cityid_areaid", 3);
		intent.putExtra("province_id", (new StringBuilder()).append(
				activity.currProvinceId).toString());
		activity.startActivityForResult(intent, 2);
	}
}
