/*
 * Starts an amount refresh for FinanceMainActivity on message 1: without network it only hides the
 * progress bar, otherwise it blanks and hides the amount, shows the progress bar and calls
 * clearDoctorBadges on the manager.
 */
package com.zaldavia.yixin.android.ui.skyhos.finance;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaldavia.yixin.android.utility.CommonUtils;

final class FinanceMainHandler extends Handler {
	final FinanceMainActivity activity;
	
	FinanceMainHandler(FinanceMainActivity ma) {
		activity = ma;
	}

	@Override
	public void handleMessage(Message msg) {
		// 1: refresh the amount shown on the main page
		removeMessages(1);
		if(msg.what == 1){
			if(!CommonUtils.checkNetworkAvailable()){
				activity.mMoneyPb.setVisibility(View.GONE);
				return;
			}else{
				activity.mMoneyTv.setText("");
				activity.mMoneyTv.setVisibility(View.INVISIBLE);
				activity.mMoneyPb.setVisibility(View.VISIBLE);
				activity.mSkyHosManager.clearDoctorBadges();
			}
		}
	}
	
}
