/*
 * Dialog button handler that leaves the reset screen: it starts LoginMainActivity and then
 * finishes ResetPwdActivity, whichever button was pressed.
 */
package com.zaldavia.yixin.android.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 密码重置完毕后点击进入登录页
 *
 */
final class ResetPwdDialogListener implements DialogInterface.OnClickListener {
	final ResetPwdActivity activity;

	ResetPwdDialogListener(ResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(activity, LoginMainActivity.class);
		activity.startActivity(i);
		activity.finish();
	}
}
