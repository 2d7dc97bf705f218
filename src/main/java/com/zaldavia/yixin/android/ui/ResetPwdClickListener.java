/*
 * Click handler for the reset button that only forwards each click to ResetPwdActivity.resetPwd().
 */
package com.zaldavia.yixin.android.ui;

import android.view.View;

/**
 * 重置密码页面【重置密码】按钮监听
 *
 */
final class ResetPwdClickListener implements View.OnClickListener {
	final ResetPwdActivity activity;

	ResetPwdClickListener(ResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.resetPwd();
	}
}
