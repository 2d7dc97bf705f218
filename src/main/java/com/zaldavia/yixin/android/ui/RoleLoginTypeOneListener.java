/*
 * Click handler for the first role button that asks SelectRoleLoginActivity to show its reminder
 * dialog for role 1.
 */
package com.zaldavia.yixin.android.ui;

import android.view.View;

/**
 * 角色类型1按钮监听
 *
 */
final class RoleLoginTypeOneListener implements View.OnClickListener {
	final SelectRoleLoginActivity activity;

	RoleLoginTypeOneListener(SelectRoleLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showReminderDialog(1);
	}
}
