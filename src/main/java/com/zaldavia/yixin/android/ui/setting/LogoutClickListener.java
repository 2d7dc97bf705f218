/*
 * Dialog button listener that ends the session through SessionManager.logoutToLogin and then
 * starts LoginMainActivity from the settings screen.
 */
package com.zaldavia.yixin.android.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;

import com.zaldavia.yixin.android.manager.SessionManager;
import com.zaldavia.yixin.android.ui.LoginMainActivity;

final class LogoutClickListener
	implements android.content.DialogInterface.OnClickListener
{

	LogoutClickListener(SettingMainActivity v)
	{
		settingActivity = v;
	}
	@Override
    public final void onClick(DialogInterface dialog, int which) {
		// Logout runs first, so the login screen opens with the session already ended.
		SessionManager.getInstance().logoutToLogin();
		Intent intent = new Intent(settingActivity, LoginMainActivity.class);
		settingActivity.startActivity(intent);
	}

	final SettingMainActivity settingActivity;
}
