package com.zaldavia.yixin.android.ui.appointment;

import android.content.Intent;
import android.view.View;

/**
 * 标题栏“管理”：进入预约出诊管理
 */
final class DoctorAppointRecordManageClickListener implements View.OnClickListener {
	final DoctorAppointRecordActivity activity;

	DoctorAppointRecordManageClickListener(DoctorAppointRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, DocSetAppointmentManageActivity.class));
	}
}
