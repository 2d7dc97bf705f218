/*
 * Opens the external app's splash activity by explicit component when its package is installed,
 * and otherwise asks FinanceMainActivity to show the download dialog.
 */
package com.zaldavia.yixin.android.ui.skyhos.finance;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.utility.AppInstallChecker;

final class HealthPayClickListener implements View.OnClickListener {
	final FinanceMainActivity activity;
	
	HealthPayClickListener(FinanceMainActivity fma) {
		activity = fma;
	}

	@Override
	public void onClick(View v) {
		if(AppInstallChecker.isPackageInstalled(activity, "com.ixredex.healthpay.android")){
			// An explicit ComponentName targets that one activity directly, without matching
			// intent filters.
			Intent i = new Intent().setComponent(new ComponentName("com.ixredex.healthpay.android", "com.ixredex.healthpay.android.ui.launch.SplashActivity"));
			activity.startActivity(i);
		}else{
			activity.downLoadApk();
		}
	}
	
}
