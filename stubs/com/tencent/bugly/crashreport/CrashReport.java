/*
 * Stand-in for the Bugly crash-reporting SDK (no registry serves it). It reports nothing; the app's
 * own CrashHandler keeps handling crashes.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
	public static void initCrashReport(Context context, String appId, boolean debug) {
	}
}
