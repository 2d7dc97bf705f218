/*
 * Opens the doctor search for a tapped hospital, passing the current province id and the
 * hospital's name.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.HospitalInfo;
import com.zaldavia.yixin.android.utility.DebugLog;

final class HospitalItemClickListener implements AdapterView.OnItemClickListener {
    final BSearchHosDetailActivity activity;

	HospitalItemClickListener(BSearchHosDetailActivity bsearchhosdetailactivity) {
		activity = bsearchhosdetailactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		DebugLog.debug(BSearchHosDetailActivity.TAG, (new StringBuilder("p=")).append(i)
				.append(",id=").append(l).toString());
		// The id, not the position, indexes mHosList. An id of -1, which a list reports for header
		// rows, is ignored, and so is any id past the end.
		if (activity.mHosList.size() > 0
				&& l >= 0 && (long) activity.mHosList.size() > l) {
			HospitalInfo hospitalinfo = (HospitalInfo) activity.mHosList
					.get((int) l);
			Intent intent = new Intent(activity, BSearchDocByHosActivity.class);
			intent.putExtra("intent.province.id", activity.currProvinceId);
			intent.putExtra("intent.hos.string", hospitalinfo.name);
			activity.startActivity(intent);
		}
	}
}
