/*
 * Background task that calls TalkManager.deleteTalk with "-1" and then closes the progress dialog
 * that ClearCacheClickListener opened.
 */
package com.zaldavia.yixin.android.ui.setting;

import com.zaldavia.yixin.android.manager.TalkManager;

final class ClearCacheRunnable
	implements Runnable
{

	ClearCacheRunnable(ClearCacheClickListener v)
	{
		clickListener = v;
	}
	@Override
    public final void run() {
		TalkManager.getInstance().deleteTalk("-1");
		// Runs only after deleteTalk returns, so the dialog stays up for the whole delete.
		clickListener.settingActivity.closeProgressDialog();
	}

	final ClearCacheClickListener clickListener;
}
