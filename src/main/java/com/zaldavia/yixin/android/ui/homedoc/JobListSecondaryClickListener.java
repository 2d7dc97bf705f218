/*
 * Avatar click handler that takes the person uid from the clicked view's tag and passes it to
 * PersonalInfoManager.openPersonDetail.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class JobListSecondaryClickListener implements View.OnClickListener {
	/**
	 * 适配器
	 */
	final JobListAdapter adapter;

	JobListSecondaryClickListener(JobListAdapter jobListAdapter) {
		adapter = jobListAdapter;
	}

	@Override
	public void onClick(View v) {
		long uid = (Long) v.getTag();
		PersonalInfoManager.getInstance();
		PersonalInfoManager.openPersonDetail(adapter.context,
				uid);
	}
}
