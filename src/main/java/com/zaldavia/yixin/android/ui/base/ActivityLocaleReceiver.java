package com.zaldavia.yixin.android.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes its screen when the system language changes, so that the screen is built again with the
 * new language's texts when it is next opened.
 */
public final class ActivityLocaleReceiver extends BroadcastReceiver {

	private final Activity activity;

	public ActivityLocaleReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("android.intent.action.LOCALE_CHANGED".equals(intent.getAction())) {
			activity.finish();
		}
	}
}
