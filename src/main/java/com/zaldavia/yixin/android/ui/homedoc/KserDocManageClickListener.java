package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.view.View;

/**
 * 标题栏“管理”：进入K服务管理
 */
final class KserDocManageClickListener implements View.OnClickListener {
	final KserRecordOfDocActivity activity;

	KserDocManageClickListener(KserRecordOfDocActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, KserManagerActivity.class));
	}
}
