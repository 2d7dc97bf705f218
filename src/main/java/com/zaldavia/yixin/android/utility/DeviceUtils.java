package com.zaldavia.yixin.android.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;

import com.zaldavia.yixin.android.system.AppContext;

/**
 * What the device is: earphones, memory class, tablet screen.
 */
public final class DeviceUtils {

	private DeviceUtils() {
	}

	/**
	 * True while wired earphones are plugged in.
	 */
	public static boolean isEarphoneConnected() {
		AudioManager audioManager = (AudioManager) AppContext.context.getSystemService(Context.AUDIO_SERVICE);
		return audioManager != null && audioManager.isWiredHeadsetOn();
	}

	/**
	 * True on a device the system counts as low on memory.
	 */
	public static boolean isLowEndDevice() {
		ActivityManager am = (ActivityManager) AppContext.context.getSystemService(Context.ACTIVITY_SERVICE);
		return am != null && am.isLowRamDevice();
	}

	/**
	 * True for a large or extra large screen.
	 */
	public static boolean isTabletLayout() {
		int size = AppContext.context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
