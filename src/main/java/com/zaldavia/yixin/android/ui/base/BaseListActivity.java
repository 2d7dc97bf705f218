/*
 * Gives list screens the shared session and locale wiring. onCreate registers the activity as a
 * SessionManager logout listener and registers an ActivityLocaleReceiver for locale changes, and
 * onDestroy unregisters both. A logout finishes the screen unless it is already finishing.
 */
package com.zaldavia.yixin.android.ui.base;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zaldavia.yixin.android.manager.SessionManager;
import com.zaldavia.yixin.android.dispatch.listener.LogoutListener;

/**
 * ListActivity公共类
 */
public class BaseListActivity extends ListActivity implements LogoutListener {

	private BroadcastReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SessionManager.getInstance().addListener(this);
		// 本地监听
		mReceiver = new ActivityLocaleReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.LOCALE_CHANGED");
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SessionManager.getInstance().removeListener(this);
		// Must match the registerReceiver in onCreate, since unregistering a receiver that was
		// never registered throws.
		unregisterReceiver(mReceiver);
	}

	@Override
	public void onYiXinLogout() {
		if (!this.isFinishing()) {
			finish();
		}
	}
}
