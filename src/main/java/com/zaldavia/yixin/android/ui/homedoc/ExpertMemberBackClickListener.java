package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

/**
 * 返回：与返回键相同，关闭且不带动画
 */
final class ExpertMemberBackClickListener implements View.OnClickListener {
	final ExpertMemberMangerActivity activity;

	ExpertMemberBackClickListener(ExpertMemberMangerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}
}
