/*
 * Hosts a single fragment, supplied by the subclass, inside a fixed container layout. onCreate
 * joins the session logout listeners and the locale-change broadcasts, sets the block layout, then
 * asks createFragment for the content and commits it into the container. onDestroy reverses the
 * registrations, and a logout notice finishes the screen.
 */
package com.zaldavia.yixin.android.ui.base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.SessionManager;
import com.zaldavia.yixin.android.dispatch.listener.LogoutListener;

/**
 * Fragment 空包装类
 */
public abstract class BaseFragmentBlockActivity extends FragmentActivity
		implements LogoutListener {

	private BroadcastReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SessionManager.getInstance().addListener(this);
		// 注册语言监听器
		mReceiver = new ActivityLocaleReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.LOCALE_CHANGED");
		registerReceiver(mReceiver, filter);

		// Must come before the transaction, because replace targets a container view that exists
		// only once this layout is set.
		setContentView(R.layout.fragment_block_layout);

		Fragment fragment = createFragment();
		// A null fragment leaves the container empty without error.
		if (fragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.block_fragment_layout, fragment);
			ft.commit();
		}
	}

	public abstract Fragment createFragment();

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SessionManager.getInstance().removeListener(this);
		unregisterReceiver(mReceiver);
	}

	@Override
	public void onYiXinLogout() {
		if (!this.isFinishing()) {
			finish();
		}
	}

}
