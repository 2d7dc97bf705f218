/*
 * Handler that turns the delayed MSG_ENTER_* codes from WelcomeActivity into the next activity. It
 * builds an Intent for the code and, when one was built, starts it and finishes the welcome
 * screen. An unknown code, or a null intent, leaves the welcome screen open.
 */
package com.zaldavia.yixin.android.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.manager.LoginManager;
import com.zaldavia.yixin.android.system.AppContext;

/**
 * 欢迎界面结束后跳转到对应界面
 */
final class WelcomeHandler extends Handler {
	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Intent intent = null;
		switch (msg.what) {
		case 1: // MSG_ENTER_REGISTER_VERIFY
			intent = new Intent(activity, RegisterVerifyActivity.class);
			break;

		case 2: // MSG_ENTER_RESET_PWD
			intent = new Intent(activity, ResetPwdActivity.class);
			break;

		case 3: // MSG_ENTER_LOGIN
			intent = new Intent(activity, LoginMainActivity.class);
			break;

		case 4: // MSG_ENTER_WELCOME
			intent = new Intent(activity, LoginMainActivity.class);
			break;
			
		// Main opens only when the lps, api and mec hosts are all non-empty and their ports are
		// all non-zero. setHosts receives the api and mec pairs, and the session is refreshed
		// before the intent is built.
		case 5: // MSG_ENTER_MAIN
			String lIP = AppContext.helper.getString(
					"key.lps.ip", null);
			int lPort = AppContext.helper
					.getInt("key.lps.port",
							0);
			String nIP = AppContext.helper
					.getString("key.api.ip", null);
			int nPort = AppContext.helper
					.getInt("key.api.port",
							0);
			String mIP = AppContext.helper
					.getString("key.mec.ip", null);
			int mPort = AppContext.helper
					.getInt("key.mec.port",
							0);
			if (TextUtils.isEmpty(lIP) || lPort == 0
					|| TextUtils.isEmpty(nIP)
					|| nPort == 0
					|| TextUtils.isEmpty(mIP)
					|| mPort == 0) {
			} else {
				AppContext.engine.setHosts(nIP,
						nPort, mIP, mPort);
				LoginManager.getInstance().refreshSession();
				intent = new Intent(activity,
						MainNuiActivity.class);
			}
			break;

		case 6: // MSG_ENTER_WIZARD
			intent = new Intent(activity, WizardActivity.class);
			break;
		default:
			break;
		}
		if (intent != null) {
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
