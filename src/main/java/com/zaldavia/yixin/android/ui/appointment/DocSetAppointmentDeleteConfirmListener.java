package com.zaldavia.yixin.android.ui.appointment;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ResultInfo;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 确认删除常用工作地址
 */
final class DocSetAppointmentDeleteConfirmListener implements DialogInterface.OnClickListener {
	final DocSetAppointmentManageActivity activity;
	private final int position;

	DocSetAppointmentDeleteConfirmListener(DocSetAppointmentManageActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The 90103 result removes the row at activity.index, so the confirmed position is kept
		// there; the address id goes to the server.
		activity.index = position;
		ResultInfo address = (ResultInfo) activity.ojaAdapter.getItems().get(position);
		activity.addressId = address.startIndex;
		if (CommonUtils.checkNetworkAvailable()) {
			activity.showProgressDialog(activity.getString(R.string.common_dialog_title),
					activity.getString(R.string.processing_your_request));
			AppContext.engine.setSubscribePlace(1, activity.addressId, "", "", "");
		}
	}
}
