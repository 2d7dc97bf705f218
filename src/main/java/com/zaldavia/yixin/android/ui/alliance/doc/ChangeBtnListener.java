/*
 * Handles the change button of ExpertGroupItemSetting. When the network is up, it shows a wait
 * dialog and asks AppContext.engine for expert data of the group owner.gid. The member popup is
 * not opened here; it opens later, in the activity's processResult.
 */
package com.zaldavia.yixin.android.ui.alliance.doc;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class ChangeBtnListener implements View.OnClickListener {
	final ExpertGroupItemSetting owner;

	ChangeBtnListener(final ExpertGroupItemSetting expertgroupitemsetting) {
		super();
		owner = expertgroupitemsetting;
	}

	public final void onClick(final View view) {
		// Without a network the click does nothing and shows no message.
		if (CommonUtils.checkNetworkAvailable()) {
			owner.showProgressDialog(owner.getString(R.string.forgetpwd_wait_title), owner
					.getString(R.string.str_get_the_data));
			AppContext.engine.getSingleExpertData("3", owner.gid, "","");
		}
	}
}
