/*
 * Click handler that sends a broadcast with the action "action.open.left.slide.menu". Any receiver
 * registered for that action does the work, because this class never touches a menu directly.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 唤起左菜单点击监听
 */
final class OpenLeftMenuListener implements OnClickListener {
	/**
	 * 医信好友界面引用
	 */
	final FriendskMainActivity activity;

	OpenLeftMenuListener(FriendskMainActivity activity) {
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
		// 发送广播打开滑动菜单
		activity.sendBroadcast(new Intent("action.open.left.slide.menu"));
	}

}
