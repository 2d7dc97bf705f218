/*
 * Returns the tapped hospital to the caller: it takes the HospitalInfo from the activity's current
 * adapter, puts it under HOSPITAL_INFO with RESULT_OK and finishes the activity.
 */
package com.zaldavia.yixin.android.ui.modules.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.HospitalInfo;

final class HospitalItemClickListener implements AdapterView.OnItemClickListener {
	private final FindHosActivity activity;

	HospitalItemClickListener(FindHosActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The position is shifted down by one before indexing the adapter data, so list position 1
		// maps to the first hospital.
		HospitalInfo item = (HospitalInfo) activity.mAdapter.getData().get(
				position - 1);
		Intent intent = new Intent();
		intent.putExtra(FindHosActivity.HOSPITAL_INFO, item);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
