/*
 * View click handler that hands each click straight to NotifyActivity.clearAllData and keeps no
 * state beyond the activity reference.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 清空列表项
 */
final class ClearAllListener implements OnClickListener {
	/**
	 * 声明NotifyActivity
	 */
	final NotifyActivity activity;

	ClearAllListener(NotifyActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		activity.clearAllData();
	}
}
