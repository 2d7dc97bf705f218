/*
 * Opens the appointment record screen, passing the main screen's appointment amount as the
 * appointValue extra.
 */
package com.zaldavia.yixin.android.ui.skyhos.finance;

import android.content.Intent;
import android.view.View;

final class AppointRecordClickListener implements View.OnClickListener {
	final FinanceMainActivity activity;
	
	AppointRecordClickListener(FinanceMainActivity fma) {
		activity = fma;
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while the amount is still the unloaded sentinel -1.
		if(activity.mAmountAppoint != -1){
			Intent intent = new Intent(activity, FinanceRecordAppointActivity.class);
			intent.putExtra("appointValue", activity.mAmountAppoint);
			activity.startActivity(intent);
		}
	}
	
}
