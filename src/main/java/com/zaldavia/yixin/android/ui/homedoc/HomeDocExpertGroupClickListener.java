package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.view.View;

/**
 * 标题栏“专家组设置”
 */
final class HomeDocExpertGroupClickListener implements View.OnClickListener {
	final HomeDocManageActivity activity;

	HomeDocExpertGroupClickListener(HomeDocManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, HomeDocExpertGroupActivity.class));
	}
}
