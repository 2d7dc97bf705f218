package com.zaldavia.yixin.android.utility;

import android.content.Context;
import android.content.Intent;

import com.zaldavia.yixin.android.system.AppContext;

/**
 * Upgrade state and leaving the app.
 */
public final class ApkUtil {

	private ApkUtil() {
	}

	/**
	 * Forgets the last upgrade check, so the next start checks again.
	 */
	public static void clearUpdateState(Context context) {
		AppContext.helper.putLong("key.last.check.upgrade.time", 0L);
	}

	/**
	 * Sends the app to the home screen and ends its process.
	 */
	public static void exitApplication(Context context) {
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(home);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
