/*
 * Opens the detail screen for a tapped health plan. It picks the list by the record activity's
 * current type and sends the plan along with the service id and state.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.HealthPlan;

/**
 * @Description: 列表ITEM监听
 */
final class PlanItemClickListener implements AdapterView.OnItemClickListener {

	private final DocHealthPlanRecordActivity recordActivity;

	PlanItemClickListener(DocHealthPlanRecordActivity docHealthPlanRecordActivity) {
		this.recordActivity = docHealthPlanRecordActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		HealthPlan obj = null;
		// Row positions are one ahead of data indexes, so tapping row 1 reads data index 0.
		int pos = position-1;
		// Type 0 reads data1 and type 1 reads data2. Any other value leaves obj null, and nothing
		// opens.
		if (recordActivity.type == 0) {
			obj = (HealthPlan) recordActivity.data1.get(pos);
		} else if (recordActivity.type == 1) {
			obj = (HealthPlan) recordActivity.data2.get(pos);
		}
		if (obj != null) {
			Intent intent = new Intent(recordActivity, HealthPlanDetailActivity.class);
			// The service id is written onto the plan object from the list itself before it is
			// sent, so the entry in the list also keeps it.
			obj.serviceId = recordActivity.serviceId;
			intent.putExtra("plan_obj", obj);
			intent.putExtra("service_state", recordActivity.serviceState);
			recordActivity.startActivityForResult(intent, 11);
		}
	}
}
