/*
 * Sends the new expert-first permission for owner.gid when the toggle is clicked. The visible
 * state is changed only afterwards, when processResult handles the 306044 reply.
 */
package com.zaldavia.yixin.android.ui.alliance.doc;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 修改专家群开关
 * 
 */
final class SwitchBtnListener implements View.OnClickListener {
	final ExpertGroupItemSetting owner;

	SwitchBtnListener(final ExpertGroupItemSetting expertgroupitemsetting) {
		super();
		owner = expertgroupitemsetting;
	}

	public final void onClick(final View view) {
		// A ToggleButton flips itself before onClick runs, so this restores the state shown before
		// the click. The request asks for the opposite: checked sends "0" and unchecked sends "1".
		// Without a network the toggle simply stays unchanged.
		owner.mTogBtn.setChecked(!owner.mTogBtn.isChecked());
		if (CommonUtils.checkNetworkAvailable()) {
			String perm = "1";
			if (owner.mTogBtn.isChecked()) {
				perm = "0";
			}
			owner.showProgressDialog(owner.getString(R.string.forgetpwd_wait_title), owner.getString(R.string.str_get_the_data));
			AppContext.engine.setExpertFirstPermission(owner.gid, perm);
		}
	}
}
