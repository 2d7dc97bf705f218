/*
 * Stand-in for the resource helper of ShareSDK's tool library (no registry serves it): looks up the
 * app's own resources by name and converts dip to pixels.
 */
package com.mob.tools.utils;

import android.content.Context;

public class R {
	private static int getRes(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getStringRes(Context context, String name) {
		return getRes(context, "string", name);
	}

	public static int getBitmapRes(Context context, String name) {
		return getRes(context, "drawable", name);
	}

	public static int dipToPx(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
