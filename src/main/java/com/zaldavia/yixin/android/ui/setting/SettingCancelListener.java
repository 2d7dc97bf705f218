/*
 * Dialog button listener whose click only dismisses the dialog it came from and leaves the
 * settings screen unchanged.
 */
package com.zaldavia.yixin.android.ui.setting;

import android.content.DialogInterface;

final class SettingCancelListener
	implements android.content.DialogInterface.OnClickListener
{

	SettingCancelListener(SettingMainActivity v)
	{
		settingActivity = v;
	}
	@Override
    public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final SettingMainActivity settingActivity;
}
