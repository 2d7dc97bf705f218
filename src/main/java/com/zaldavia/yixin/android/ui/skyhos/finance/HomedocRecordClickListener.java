/*
 * Opens the homedoc record screen, passing the main screen's homedoc amount as the homedocValue
 * extra.
 */
package com.zaldavia.yixin.android.ui.skyhos.finance;

import android.content.Intent;
import android.view.View;

final class HomedocRecordClickListener implements View.OnClickListener {
	final FinanceMainActivity activity;
	
	HomedocRecordClickListener(FinanceMainActivity fma) {
		activity = fma;
	}

	@Override
	public void onClick(View v) {
		// Stays inert while the amount is the unloaded sentinel -1.
		if(activity.mAmountHomedoc != -1){
			Intent intent = new Intent(activity, FinanceRecordHomedocActivity.class);
			intent.putExtra("homedocValue", activity.mAmountHomedoc);
			activity.startActivity(intent);
		}
	}
	
}
