/*
 * Dialog button handler that only dismisses the dialog it belongs to and leaves the stored
 * activity untouched.
 */
package com.zaldavia.yixin.android.ui;

import android.content.DialogInterface;

/**
 * 角色选择提醒Dialog取消按钮监听
 *
 */
final class RoleSelectDismissListener implements DialogInterface.OnClickListener {
	final SelectRoleLoginActivity activity;

	RoleSelectDismissListener(SelectRoleLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface v, int which) {
		v.dismiss();
	}
}
