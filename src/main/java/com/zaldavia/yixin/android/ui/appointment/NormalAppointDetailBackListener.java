package com.zaldavia.yixin.android.ui.appointment;

import android.view.View;

final class NormalAppointDetailBackListener implements View.OnClickListener {
	final NormalAppointRecordItemDetailActivity activity;

	NormalAppointDetailBackListener(NormalAppointRecordItemDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Same as the back key: the record goes back to the list.
		activity.myfinish();
	}
}
