/*
 * Avatar click handler that reads the person uid from the clicked view's tag and passes it to
 * PersonalInfoManager.openDocOfficeAsPatient.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class JobListPrimaryClickListener implements View.OnClickListener {
	/**
	 * 适配器
	 */
	final JobListAdapter adapter;
	
	JobListPrimaryClickListener(JobListAdapter jobListAdapter) {
		adapter = jobListAdapter;
	}
	
	@Override
	public void onClick(View v) {
		// The tag must hold a Long, as JobListAdapter sets it.
		long uid = (Long) v.getTag();
		PersonalInfoManager.getInstance();
		PersonalInfoManager.openDocOfficeAsPatient(adapter.context, uid);
		
	}
}
