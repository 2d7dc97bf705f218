/*
 * Opens the plan-making screen for the record activity's current service, passing its serviceId
 * and a make-plan type of 11.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.content.Intent;
import android.view.View;

/**
 * @Description: 添加健康方案
 */
final class AddPlanClickListener implements View.OnClickListener {

	private final DocHealthPlanRecordActivity recordActivity;

	AddPlanClickListener(DocHealthPlanRecordActivity docHealthPlanRecordActivity) {
		this.recordActivity = docHealthPlanRecordActivity;
	}

	@Override
	public final void onClick(View v) {
		//跳转到制定健康方案界面
		Intent intent = new Intent(recordActivity, 
					DocMakePlanActivity.class);
		intent.putExtra("serviceId", recordActivity.serviceId);
		intent.putExtra("intent_type_to_make_plan", 11);
		// Request code 12 keeps this result apart from the plan-detail screen, which
		// PlanItemClickListener starts with code 11.
		recordActivity.startActivityForResult(intent, 12);
	}
}
