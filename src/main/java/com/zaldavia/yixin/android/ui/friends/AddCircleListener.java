/*
 * Click handler that opens HealthAddCircleActivity from FriendskMainActivity with an explicit
 * Intent. The Intent carries no extras, so the new screen gets nothing from the friends list.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zaldavia.yixin.android.ui.circle.health.HealthAddCircleActivity;

/**
 * 添加圈子
 */
final class AddCircleListener implements OnClickListener {
	/**
	 * 声明Activity
	 */
	final FriendskMainActivity activity;

	AddCircleListener(FriendskMainActivity activity) {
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
		activity.startActivity(new Intent(activity, HealthAddCircleActivity.class));
	}
}
