/*
 * Stand-in for the ShareSDK social-sharing SDK (no registry serves it). Only the members the app
 * calls; it keeps the app key it was started with and shares nothing.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static String appKey;

	public static void initSDK(Context context) {
		initSDK(context, null);
	}

	public static void initSDK(Context context, String key) {
		appKey = key;
	}
}
