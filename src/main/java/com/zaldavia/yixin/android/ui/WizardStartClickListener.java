package com.zaldavia.yixin.android.ui;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 引导页最后一页开始按钮监听
 *
 */
final class WizardStartClickListener implements View.OnClickListener {
	final WizardActivity activity;

	WizardStartClickListener(WizardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Role 1 opens the main screen. Role 2 asks for the doctor check (check_doc_info) only when the network is reachable,
		// otherwise the click does nothing. Any other role also does nothing.
		if (activity.roleType == 1) {
			Intent intent = new Intent(activity, MainNuiActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else if (activity.roleType == 2) {
			// 判断网络可达性
			if (CommonUtils.checkNetworkAvailable()) {
				// 医生先查询资料是否完备（结果 20007），再进入引导页或主界面
				AppContext.engine.checkDocRegistInfo();
			} else {
				return;
			}
		}
	}
}
