package com.zaldavia.yixin.android.ui.alliance.doc;

import android.view.View;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class ChangeBtnListener implements View.OnClickListener {
	final ExpertGroupItemSetting owner;

	ChangeBtnListener(final ExpertGroupItemSetting expertgroupitemsetting) {
		super();
		owner = expertgroupitemsetting;
	}

	public final void onClick(final View view) {
		// With no network there is no dialog and no request. The chief popup is shown only from
		// processResult, never here.
		if (CommonUtils.checkNetworkAvailable()) {
			owner.showProgressDialog(owner.getString(0x7f080114), owner
					.getString(0x7f08063c));
			AppContext.engine.getSingleExpertData("3", owner.gid, "","");
		}
	}
}
