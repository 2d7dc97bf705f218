/*
 * Caches one hospital row's five text views, found once at inflation, so rebinding skips the
 * findViewById lookups.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.widget.TextView;

final class HospitalViewHolder {
    final HospitalListAdapter adapter;
	TextView nameView;
	TextView countView;
	TextView deptView;
	TextView addressView;
	TextView extraView;

	HospitalViewHolder(HospitalListAdapter hospitallistadapter) {
		adapter = hospitallistadapter;
	}
}
