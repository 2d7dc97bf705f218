package com.zaldavia.yixin.android.ui.appointment;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 确认取消预约；结果以90113返回
 */
final class NormalAppointDetailConfirmListener implements DialogInterface.OnClickListener {
	final NormalAppointRecordItemDetailActivity activity;

	NormalAppointDetailConfirmListener(NormalAppointRecordItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (CommonUtils.checkNetworkAvailable()) {
			activity.showProgressDialog(activity.getString(R.string.hold_moment),
					activity.getString(R.string.wait_tip));
			AppContext.engine.cancelSubscribe(activity.mRa.valueText);
		}
	}
}
