package com.zaldavia.yixin.android.ui.appointment;

import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 发送预约：提交约诊理由和预约时间段，结果以90112返回
 */
final class SendAppointmentPayClickListener implements View.OnClickListener {
	final SendAppointmentActivity activity;

	SendAppointmentPayClickListener(SendAppointmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String reason = activity.etAppointReason.getText().toString().trim();
		if (TextUtils.isEmpty(reason)) {
			CommonUtils.showGlobalToast(activity.getString(R.string.str_appointment_reason_can_not_be_null));
			return;
		}
		if (CommonUtils.checkNetworkAvailable()) {
			activity.showProgressDialog(activity.getString(R.string.loading),
					activity.getString(R.string.wait_for_send_appointment_info_loading));
			AppContext.engine.submitSubscribe(activity.appointmentId, reason);
		}
	}
}
