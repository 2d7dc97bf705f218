/*
 * Dialog button listener that dismisses the clicked dialog and does nothing else, just as
 * SettingCancelListener does.
 */
package com.zaldavia.yixin.android.ui.setting;

import android.content.DialogInterface;

final class SettingDismissListener
	implements android.content.DialogInterface.OnClickListener
{

	SettingDismissListener(SettingMainActivity v)
	{
		settingActivity = v;
	}
	@Override
    public final void onClick(DialogInterface dialog, int which)
    {
		dialog.dismiss();
	}

	final SettingMainActivity settingActivity;
}
