package com.zaldavia.yixin.android.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zaldavia.yixin.android.system.AppContext;

import java.util.Locale;

/**
 * The app's version and the device facts sent with login and registration.
 */
public final class VersionUtils {

	private VersionUtils() {
	}

	private static PackageInfo getPackageInfo(int flags) {
		try {
			return AppContext.context.getPackageManager().getPackageInfo(AppContext.context.getPackageName(), flags);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * versionCode of the installed app, 0 when unknown.
	 */
	public static int getVersionCode() {
		PackageInfo info = getPackageInfo(0);
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * versionName of the installed app, "" when unknown.
	 */
	public static String getVersionName() {
		PackageInfo info = getPackageInfo(0);
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	/**
	 * MD5 (hex) of the app's first signing certificate, "" when there is none.
	 */
	public static String getSignature() {
		PackageInfo info = getPackageInfo(PackageManager.GET_SIGNATURES);
		if (info == null || info.signatures == null || info.signatures.length == 0) {
			return "";
		}
		Signature signature = info.signatures[0];
		return HashUtil.hash(signature.toCharsString());
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * The SIM's operator code (MCC+MNC), "" without a SIM.
	 */
	public static String getSimInfo() {
		TelephonyManager tm = (TelephonyManager) AppContext.context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm == null ? null : tm.getSimOperator();
		return operator == null ? "" : operator;
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}
}
