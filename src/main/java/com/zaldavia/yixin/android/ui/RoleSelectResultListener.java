/*
 * Dialog confirm handler that ends SelectRoleLoginActivity with RESULT_OK and the chosen role in
 * the "roleType" int extra, so the activity that started it for a result can read the role.
 */
package com.zaldavia.yixin.android.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 角色选择提醒Dialog确认按钮监听，返回所选角色
 *
 */
final class RoleSelectResultListener implements DialogInterface.OnClickListener {
	final SelectRoleLoginActivity activity;
	private final int roleType;

	RoleSelectResultListener(SelectRoleLoginActivity activity, int roleType) {
		this.activity = activity;
		this.roleType = roleType;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		Intent intent = new Intent();
		intent.putExtra("roleType", roleType);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
		
	}
}
