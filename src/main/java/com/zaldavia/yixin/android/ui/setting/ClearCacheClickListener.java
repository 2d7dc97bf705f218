/*
 * Dialog button handler that shows a waiting dialog, then clears cached talk data on a new
 * background thread so the delete stays off the UI thread.
 */
package com.zaldavia.yixin.android.ui.setting;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;

final class ClearCacheClickListener
	implements android.content.DialogInterface.OnClickListener
{

	ClearCacheClickListener(SettingMainActivity v)
	{
		settingActivity = v;
	}
	@Override
    public final void onClick(DialogInterface dialog, int which) {
		// The dialog is shown before the thread starts; ClearCacheRunnable closes it once the
		// delete returns.
		settingActivity.showProgressDialog(settingActivity.getString(R.string.waiting), settingActivity.getString(R.string.clear_cache_waiting));
		(new Thread(new ClearCacheRunnable(this))).start();
	}

	final SettingMainActivity settingActivity;
}
