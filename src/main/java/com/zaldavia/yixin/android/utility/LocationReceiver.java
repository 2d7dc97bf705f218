/*
 * Handles each fix delivered by the Baidu location client. A usable fix has its coordinates and
 * city saved in AppContext.helper and, when BackgroundTasks is in the matching upload mode, is
 * sent through AppContext.engine. Each non-null fix that reaches the end is logged and handed to
 * BackgroundTasks.handleLocation, and location updates are then stopped, so one request yields one
 * handled fix.
 */
package com.zaldavia.yixin.android.utility;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zaldavia.yixin.android.system.AppContext;

/**
 * 定位监听类
 * 
 */
final class LocationReceiver implements BDLocationListener {

	private final static String TAG = BackgroundTasks.class.getSimpleName();

	@Override
	public final void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}

		// Only location types below 162 are saved or uploaded; other types still fall through to
		// logging and stopping.
		if (location.getLocType() < 162) {
			float lon = (float) location.getLongitude();
			float lat = (float) location.getLatitude();
			// A (0, 0) fix returns early, so it is not handed on and does not stop updates.
			if (lat == 0 && lon == 0) {// 数据错误
				return;
			}
			AppContext.helper.put("location.longitude", String.valueOf(lon));
			AppContext.helper.put("location.latitude", String.valueOf(lat));
			if (!TextUtils.isEmpty(location.getCity())) {
				AppContext.helper.put(
						"location.city_name",
						location.getCity());
			}
			long uploadTime = System.currentTimeMillis();

			// The upload time is stored before the upload is issued.
			if (BackgroundTasks.currentUploadType == BackgroundTasks.uploadType) {
				AppContext.helper.put(
						"key.last.upload.my.location.time",
						uploadTime);// 保存的新的位置的uploadTIme
				AppContext.engine.updateLocation(lon, lat);
			}
		}

		StringBuffer sb = new StringBuffer(256);
		sb.append("------------------------>UPLOAD_TYPE = " + BackgroundTasks.uploadType);
		sb.append("\n时间 : ");
		sb.append(location.getTime());
		sb.append("\n错误码 : ");
		sb.append(location.getLocType());
		sb.append("\n纬度 : ");
		sb.append(location.getLatitude());
		sb.append("\n经度 : ");
		sb.append(location.getLongitude());
		sb.append("\n半径 : ");
		sb.append(location.getRadius());
		sb.append("\n城市 : ");
		sb.append(location.getCity());
		if (location.getLocType() == BDLocation.TypeGpsLocation) {
			sb.append("\nspeed : ");
			sb.append(location.getSpeed());
			sb.append("\nsatellite : ");
			sb.append(location.getSatelliteNumber());
		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
			sb.append("\naddr : ");
			sb.append(location.getAddrStr());
		}

		DebugLog.warn(TAG, sb.toString());
		BackgroundTasks.handleLocation(location);
		BackgroundTasks.getInstance().stopLocationUpdates();// 正常定位完成后就会停止服务
	}
}
