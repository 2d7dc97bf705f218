package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final HomedocServiceDetailFromRecordActivity activity;

	FinishClickListener(HomedocServiceDetailFromRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Closes through myfinish, so a changed record goes back to the list.
		activity.myfinish();
	}
}
