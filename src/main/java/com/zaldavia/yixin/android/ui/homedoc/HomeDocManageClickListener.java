package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.view.View;

/**
 * 标题栏“管理”：进入家庭医生服务管理
 */
final class HomeDocManageClickListener implements View.OnClickListener {
	final HomeDocDocRecordActivity activity;

	HomeDocManageClickListener(HomeDocDocRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, HomeDocManageActivity.class));
	}
}
