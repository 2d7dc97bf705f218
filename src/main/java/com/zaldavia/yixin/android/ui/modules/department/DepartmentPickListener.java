/*
 * Ends the picker. It turns the chosen child's name into an id through DepartmentNames and stores
 * the id as "department_id" on the activity's own launching intent. It then returns that intent
 * with RESULT_OK and finishes the activity. The returned intent therefore also carries the extras
 * the caller sent.
 */
package com.zaldavia.yixin.android.ui.modules.department;

import android.app.Activity;
import android.content.Intent;

import com.zaldavia.yixin.android.system.DepartmentNames;

final class DepartmentPickListener implements OnDepartmentSelectedListener {
	
	/**
	 * ChooseDepartmentActivity对象的引用
	 */
	final ChooseDepartmentActivity activity;
	
	DepartmentPickListener(ChooseDepartmentActivity chooseDepartmentActivity){
		this.activity = chooseDepartmentActivity;
	}

	@Override
	public final void onDepartmentSelected(DepartmentItem item) {
		
		int id = DepartmentNames.getDepartmentId(item.name);
		
		Intent data = activity.getIntent();
		data.putExtra("department_id", id);
		
		activity.setResult(Activity.RESULT_OK,data);
		activity.finish();
	}

}
