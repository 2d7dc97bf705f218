/*
 * Reads the header item at the stored row from the manage screen's adapter, saves its sortOrder as
 * that screen's serviceId, and sends it through setHomedocServiceInfo.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.entity.ConsultHeaderItem;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 对话框确认后，在网络可用时对所选服务发起请求。
 */
final class ManageServiceClickListener implements DialogInterface.OnClickListener {
	ManageServiceClickListener(HomeDocManageActivity activity, int position) {
		this.activity=activity;
		this.position=position;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// With no network the click does nothing, so serviceId keeps its earlier value.
		if(CommonUtils.checkNetworkAvailable()) {
			ConsultHeaderItem header = (ConsultHeaderItem) activity.mAdapter.getItems().get(position);
			activity.serviceId = header.sortOrder;
			AppContext.engine.setHomedocServiceInfo(3, activity.serviceId, "", 0, 0.0, "");
		}
	}
	
	/**
	 * Row index into mAdapter's items, fixed when the dialog's listener is built.
	 */
	private final int position;
	final HomeDocManageActivity activity;
}
