package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.skyhos.bsearch.BSearchResultMainActivity;

/**
 * 标题栏按钮：进入K服务医生搜索
 */
final class KserUseHomeDocSearchClickListener implements View.OnClickListener {
	final KserRecordOfUseActivity activity;

	KserUseHomeDocSearchClickListener(KserRecordOfUseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The search screen reads its page from these statics.
		BSearchResultMainActivity.mCurBn = 5;
		BSearchResultMainActivity.mCurSBn = 1;
		activity.startActivity(new Intent(activity, BSearchResultMainActivity.class));
	}
}
