/*
 * Click handler for the pin-code button that forwards every click to
 * ForgetPwdActivity.getPincode() and does no checks of its own.
 */
package com.zaldavia.yixin.android.ui;

import android.view.View;

/**
 * 忘记密码页面获取验证码按钮监听
 *
 */
final class ForgetPwdPincodeClickListener implements View.OnClickListener {
	final ForgetPwdActivity activity;

	ForgetPwdPincodeClickListener(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.getPincode();
	}
}
