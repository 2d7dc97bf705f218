package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 锁定转诊医生列表，结果以90239返回
 */
final class PrefixClickListener implements View.OnClickListener {
	final KserRecItemDetailActivity activity;

	PrefixClickListener(KserRecItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.mRecordKser != null && CommonUtils.checkNetworkAvailable()) {
			activity.showProgressDialog(activity.getString(R.string.public_warmprompt),
					activity.getString(R.string.kser_building_order));
			AppContext.engine.finishHkPart(String.valueOf(activity.mRecordKser.orderId));
		}
	}
}
