/*
 * Receives the broadcast sent after a plan is edited. It copies the new content, purpose, duration
 * and notice onto each plan in the record activity's data1 with the same planId, then refreshes
 * mAdapter1. data2 is not touched.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaldavia.yixin.android.entity.HealthPlan;

/**
 * @Description: 修改方案
 */
final class PlanModifiedReceiver extends BroadcastReceiver {
	private final DocHealthPlanRecordActivity recordActivity;

	PlanModifiedReceiver(
			DocHealthPlanRecordActivity docHealthPlanRecordActivity) {
		this.recordActivity = docHealthPlanRecordActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				DocHealthPlanRecordActivity.UPDATE_AFTER_MODFIED_PLAN)) {
			Bundle bundle = intent.getExtras();
			HealthPlan newObj = (HealthPlan) bundle
					.getSerializable("plan_after_modfiy");
			for (int i = 0; i < recordActivity.data1.size(); i++) {
				HealthPlan obj = (HealthPlan) recordActivity.data1.get(i);
				// Matching uses planId equals, so every entry with that id is updated. The fields
				// are copied onto the existing objects rather than replacing them in the list.
				if (obj.planId.equals(newObj.planId)) {
					obj.content = newObj.content;
					obj.purpose = newObj.purpose;
					obj.duration = newObj.duration;
					obj.notice = newObj.notice;
				}
				recordActivity.mAdapter1.notifyDataSetChanged();
			}
		}
	}
}
