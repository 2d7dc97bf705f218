package com.zaldavia.yixin.android.ui.homedoc;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 确认停止（或重新开启）该服务：状态不小于0时停止（操作4，结果90206），否则开启（操作5，结果90220）
 */
final class ServiceOrderConfirmListener implements DialogInterface.OnClickListener {
	final HomedocServiceDetailDocActivity activity;

	ServiceOrderConfirmListener(HomedocServiceDetailDocActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (!CommonUtils.checkNetworkAvailable()) {
			return;
		}
		activity.showProgressDialog(activity.getString(R.string.doc_servicerecord_modify_hint),
				activity.getString(R.string.doc_homedocservice_toolast));
		if (activity.mRohs.groupId >= 0) {
			AppContext.engine.setHomedocServiceInfo(4, activity.serviceId, "", 0, 0.0, "");
		} else {
			AppContext.engine.setHomedocServiceInfo(5, activity.serviceId, "", 0, 0.0, "");
		}
	}
}
