/*
 * Search button handler: hides the soft keyboard, then either shows a toast asking for symptoms
 * when the box is empty or opens DiseaseListActivity with inspection type 3 and the typed text as
 * "input".
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class DepartmentSearchClickListener implements OnClickListener {
	final InspectionOfDepartmentActivity activity;

	DepartmentSearchClickListener(InspectionOfDepartmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.hideInputWindow();

		String ret = activity.searchEditText.getText().toString();
		// Only an exact empty string is rejected; whitespace-only input is passed to the list
		// screen as it is.
		if(ret.equals("")){
			CommonUtils.showToast(activity, activity.getString(R.string.input_symptoms));
		}else{
			Intent intent = new Intent(activity, DiseaseListActivity.class);
			intent.putExtra("inspection_type", 3);
			intent.putExtra("input", ret);
			activity.startActivity(intent);
		}
	}
}
