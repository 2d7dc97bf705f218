/*
 * Sends its broadcast from the title bar button of HealthMainNUiActivity; the menu opens only if a
 * receiver for "action.open.left.slide.menu" is registered at that moment.
 */
package com.zaldavia.yixin.android.ui.health;

import android.content.Intent;
import android.view.View;

/**
 * 类描述：标题栏菜单按钮点击监听器，打开左侧滑动菜单
 */
final class HealthMainMenuClickListener implements View.OnClickListener {

	final HealthMainNUiActivity activity;

	HealthMainMenuClickListener(HealthMainNUiActivity activityArg) {
		this.activity = activityArg;
	}

	@Override
	public final void onClick(View v) {
		activity.sendBroadcast(new Intent("action.open.left.slide.menu"));
	}

}
