/*
 * Reports whether a package is installed by asking PackageManager for its application info; an
 * empty or null name, or a lookup that throws NameNotFoundException, gives false.
 */
package com.zaldavia.yixin.android.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 应用是否安装
 */
public final class AppInstallChecker {
	/**
	 * 检查应用程序是否安装 根据包名检查
	 */
	public static boolean isPackageInstalled(Context act, String pkgName) {
		if (!TextUtils.isEmpty(pkgName)) {
			PackageManager packageManager = act.getPackageManager();
			try {
				packageManager.getApplicationInfo(pkgName,
						PackageManager.GET_UNINSTALLED_PACKAGES);

				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}

		}
		return false;
	}
}
