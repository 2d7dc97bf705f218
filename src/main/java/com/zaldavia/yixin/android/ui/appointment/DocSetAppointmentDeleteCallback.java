package com.zaldavia.yixin.android.ui.appointment;

import com.zaldavia.yixin.android.ui.widget.ActionListener;

/**
 * 常用工作地址列表的删除按钮
 */
final class DocSetAppointmentDeleteCallback implements ActionListener {
	final DocSetAppointmentManageActivity activity;

	DocSetAppointmentDeleteCallback(DocSetAppointmentManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction(int position) {
		// 弹出删除确认框
		activity.showDelDialog(position);
	}
}
