package com.zaldavia.yixin.android.system;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zaldavia.yixin.android.utility.DebugLog;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * The App entry class used to initialize the App Context relevant items.
 */

public class YiXinApp extends Application {

	/** The log tag of this class. */
	private static final String  logTag = YiXinApp.class.getSimpleName();

	@Override
	public void onCreate()
	{
		super.onCreate();
		Context context = getApplicationContext();
		// 添加了异常捕获
		CrashHandler crashHandler = CrashHandler.getInstance();
		//注册crashHandler
		crashHandler.init(context);

		AppContext.init(context);

		// 初始化Bugly
		CrashReport.initCrashReport(context, "", AppContext.debuggable);

		DebugLog.info(logTag, "YiXin application create--");
		Intent startService = new Intent(context, YiXinLoaderService.class);
		startService.setAction("action.yixin.app.start");
		context.startService(startService);
	}
}
