package com.zaldavia.yixin.android.ui.appointment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.entity.ConsultMedicineItem;
import com.zaldavia.yixin.android.manager.TalkExManager;

/**
 * 新消息：显示该预约会答中的未读消息数。患者的预约详情同样显示 (NormalAppointDetailMsgHandler)。
 */
class DoctorAppointRecordItemDetailMsgHandler extends Handler {
	final DoctorAppointRecordItemDetailActivity activity;

	DoctorAppointRecordItemDetailMsgHandler(DoctorAppointRecordItemDetailActivity activity) {
		this.activity = activity;
	}

	/** The appointment shown. */
	ConsultMedicineItem record() {
		return activity.mRa;
	}

	/** The view showing the unread count. */
	TextView badge() {
		return activity.tvTalkMsg;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 35161:
			// this is the screen's mMyNewMsgUiHandler: queued copies are dropped
			removeMessages(35161);
			// The talk id (unitName) is known only after the talk was opened once.
			int unread = 0;
			ConsultMedicineItem ra = record();
			if (ra != null && !TextUtils.isEmpty(ra.unitName)) {
				unread = TalkExManager.getInstance().getUnreadCountOf(ra.unitName);
			}
			if (unread > 0) {
				badge().setText(String.valueOf(unread));
				badge().setVisibility(View.VISIBLE);
			} else {
				badge().setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
}
