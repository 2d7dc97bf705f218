/*
 * Click handler for the second role button that asks SelectRoleLoginActivity to show its reminder
 * dialog for role 2.
 */
package com.zaldavia.yixin.android.ui;

import android.view.View;

/**
 * 角色类型2按钮监听
 *
 */
final class RoleLoginTypeTwoListener implements View.OnClickListener {
	final SelectRoleLoginActivity activity;

	RoleLoginTypeTwoListener(SelectRoleLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showReminderDialog(2);
	}
}
