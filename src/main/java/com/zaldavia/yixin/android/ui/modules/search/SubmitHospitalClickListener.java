/*
 * Opens SubmitHospitalActivity with the text typed in the search box and the district ID. When the
 * search type is 11 or 12, that type goes under the key "intnet_type"; any other type, including
 * the -1 fallback, sends no type extra. FindHosActivity is not finished here, so it stays beneath
 * the new screen.
 */
package com.zaldavia.yixin.android.ui.modules.search;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.setting.personalinformation.SubmitHospitalActivity;

/**
 * 提交按钮监听器
 */
final class SubmitHospitalClickListener implements View.OnClickListener {
	private final FindHosActivity activity;

	SubmitHospitalClickListener(FindHosActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 跳转至提交医院界面
		Intent subBtnIntent = new Intent(activity,
				SubmitHospitalActivity.class);
		if (activity.searchHosType == FindHosActivity.TYPE_APPOINTMENT_ADD_OTHER_JOBPLACE) {
			subBtnIntent.putExtra("intnet_type",
					FindHosActivity.TYPE_APPOINTMENT_ADD_OTHER_JOBPLACE);
		} else if (activity.searchHosType == FindHosActivity.TYPE_PERSONALINFO_ADD_HOSPITAL) {
			subBtnIntent.putExtra("intnet_type",
					FindHosActivity.TYPE_PERSONALINFO_ADD_HOSPITAL);
		}
		subBtnIntent.putExtra("hospital_name", activity.mEditText.getText()
				.toString());
		subBtnIntent.putExtra(FindHosActivity.DISTRICT_ID, activity.districtId);
		activity.startActivity(subBtnIntent);
	}
}
