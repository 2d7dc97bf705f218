/*
 * Click handler that calls ForgetPwdActivity.myfinish() each time the view it is attached to is
 * clicked.
 */
package com.zaldavia.yixin.android.ui;

import android.view.View;

/**
 * 忘记密码页面【完成】按钮监听
 *
 */
final class ForgetPwdFinishListener implements View.OnClickListener {
	final ForgetPwdActivity activity;

	ForgetPwdFinishListener(ForgetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.myfinish();
	}
}
