/*
 * Keeps the service screen's currServerType in step with the checked radio button, translating the
 * button id through getServerTypeByRGChecked.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.widget.RadioGroup;

final class DocServerRadioListener implements RadioGroup.OnCheckedChangeListener {
	
	final DocServerActivity activity;
	
	DocServerRadioListener(DocServerActivity docServerActivity) {
		activity = docServerActivity;
	}

	// 监听是何种服务类型
	@Override
	public void onCheckedChanged(final RadioGroup group, final int checkedId) {
		// Runs on every change, including a cleared group, for which RadioGroup passes -1 as
		// checkedId.
		activity.currServerType = activity.getServerTypeByRGChecked(checkedId);
	}
}
