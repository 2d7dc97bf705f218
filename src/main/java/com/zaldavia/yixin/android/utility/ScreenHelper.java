/*
 * Reads display metrics. getScreenSize measures the default display of a given context, and the
 * private constructor caches the metrics of AppContext.context, which must be set first.
 */
package com.zaldavia.yixin.android.utility;

import android.content.Context;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zaldavia.yixin.android.system.AppContext;

import java.util.concurrent.atomic.AtomicInteger;

public class ScreenHelper {
	private final static String TAG = ScreenHelper.class.getSimpleName();
	private static final AtomicInteger wakeLockCounter = new AtomicInteger(1);

	private PowerManager.WakeLock wakeLock = null;
	private int wakeLockType = PowerManager.PARTIAL_WAKE_LOCK;
	private DisplayMetrics displayMetrics = null;

	private static ScreenHelper instance = null;

	/**
	 * Index 0 holds the width and index 1 the height in pixels, for example {1080, 1920} on a
	 * portrait 1080x1920 screen.
	 */
	public static int[] getScreenSize(Context context) {
		int[] size = new int[2];
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		size[0] = dm.widthPixels;
		size[1] = dm.heightPixels;
		return size;
	}

	private ScreenHelper() {
		WindowManager wm = (WindowManager) AppContext.context
				.getSystemService(Context.WINDOW_SERVICE);
		displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
	}
}
