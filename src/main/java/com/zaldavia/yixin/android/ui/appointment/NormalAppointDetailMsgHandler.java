package com.zaldavia.yixin.android.ui.appointment;

import android.widget.TextView;

import com.zaldavia.yixin.android.entity.ConsultMedicineItem;

/**
 * 新消息：显示该预约咨询中的未读消息数，同医生的预约详情 (DoctorAppointRecordItemDetailMsgHandler)
 */
final class NormalAppointDetailMsgHandler extends DoctorAppointRecordItemDetailMsgHandler {
	private final NormalAppointRecordItemDetailActivity normal;

	NormalAppointDetailMsgHandler(NormalAppointRecordItemDetailActivity activity) {
		super(null);
		this.normal = activity;
	}

	@Override
	ConsultMedicineItem record() {
		return normal.mRa;
	}

	@Override
	TextView badge() {
		return normal.tvZiXunMsg;
	}
}
