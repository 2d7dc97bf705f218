package com.zaldavia.yixin.android.utility;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.zaldavia.yixin.android.system.AppContext;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Location work of a signed-in user: start() sets the location alarm going; each alarm
 * (refreshLocation) takes the device's latest fix and hands it to LocationReceiver, which stores
 * it, uploads it when this round is an upload round, and ends the round; the alarm goes on.
 */
public final class BackgroundTasks {

	private static final String TAG = BackgroundTasks.class.getSimpleName();

	/**
	 * Rounds of this type upload the fix.
	 */
	public static int uploadType = 1;

	/**
	 * The type of the running round: uploadType when the last upload is older than
	 * UPLOAD_INTERVAL, else 0.
	 */
	public static int currentUploadType = 0;

	private static final long UPLOAD_INTERVAL = 30 * 60 * 1000L;

	private static BackgroundTasks instance = null;

	private final LocationReceiver receiver = new LocationReceiver();

	private BackgroundTasks() {
	}

	public static synchronized BackgroundTasks getInstance() {
		if (instance == null) {
			instance = new BackgroundTasks();
		}
		return instance;
	}

	public final void start() {
		AppContext.startLocationUpdates();
	}

	/**
	 * Stops the location client of a round. A round reads one fix and keeps no client running, so
	 * nothing is left to stop; the location alarm stays armed for the next round.
	 */
	public final void stopLocationUpdates() {
	}

	/**
	 * One location round: the newest fix of the network or GPS provider goes to LocationReceiver.
	 * Nothing happens without a fix or without the location permission.
	 */
	public static void refreshLocation() {
		long lastUpload = AppContext.helper.getLong("key.last.upload.my.location.time");
		currentUploadType = System.currentTimeMillis() - lastUpload >= UPLOAD_INTERVAL ? uploadType : 0;
		LocationManager lm = (LocationManager) AppContext.context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return;
		}
		Location best = null;
		try {
			for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
				Location location = lm.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
		} catch (SecurityException e) {
			DebugLog.warn(TAG, "refreshLocation -- no location permission");
			return;
		} catch (IllegalArgumentException e) {
			DebugLog.warn(TAG, "refreshLocation -- " + e.getMessage());
		}
		if (best == null) {
			return;
		}
		BDLocation fix = new BDLocation();
		fix.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider()) ? BDLocation.TypeGpsLocation
				: BDLocation.TypeNetWorkLocation);
		fix.setLatitude(best.getLatitude());
		fix.setLongitude(best.getLongitude());
		fix.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(best.getTime())));
		getInstance().receiver.onReceiveLocation(fix);
	}

	/**
	 * Ends the round of this fix: a later fix of the same round is not uploaded again.
	 */
	public static void handleLocation(BDLocation location) {
		currentUploadType = 0;
	}
}
