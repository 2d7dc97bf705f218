/*
 * Gives settings screens the same session and locale wiring as the other bases. The activity is a
 * SessionManager logout listener and receives locale-change broadcasts from onCreate until
 * onDestroy, and a logout notice closes it.
 */
package com.zaldavia.yixin.android.ui.base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.zaldavia.yixin.android.manager.SessionManager;
import com.zaldavia.yixin.android.dispatch.listener.LogoutListener;

/**
 * 设置Activity公共类
 */
public class BasePreferenceActivity extends PreferenceActivity implements
		LogoutListener {

	private BroadcastReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SessionManager.getInstance().addListener(this);
		// 注册语言监听
		mReceiver = new ActivityLocaleReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.LOCALE_CHANGED");
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SessionManager.getInstance().removeListener(this);
		unregisterReceiver(mReceiver);
	}

	@Override
	public void onYiXinLogout() {
		// 退出界面
		if (!this.isFinishing()) {
			// The isFinishing guard keeps a second logout notice from calling finish again.
			finish();
		}
	}
}
