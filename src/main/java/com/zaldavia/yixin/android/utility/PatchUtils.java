package com.zaldavia.yixin.android.utility;

/**
 * Class Name : PatchUtils<br>
 * Class Description : 文件补丁工具<br>
 * 
 */
public class PatchUtils {

	static {
		// Loads the native library once, when the class is first used; if it cannot be loaded,
		// using the class throws UnsatisfiedLinkError.
		System.loadLibrary("ApkPatchLibrary");
	}

	/**
	 * 功能描述：合并补丁<br>
	 * 
	 * @param oldApk
	 *            旧版本apk 路径
	 * @param newApk
	 *            新版本apk路径
	 * @param patch
	 *            补丁路径
	 * @return int 错误码
	 */
	public native static int patch(String oldApk, String newApk, String patch);

}
