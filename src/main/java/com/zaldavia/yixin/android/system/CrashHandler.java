/*
 * Installs itself as the default uncaught-exception handler, gathers the app version and the Build
 * fields into a shared map, and writes them with the stack trace to a per-day log file under the
 * crash directory. It then hands the exception to the handler that was the default before.
 * Creating the singleton also prunes old logs, so that cleanup runs once, when the class is
 * loaded. init must be called with a context before any crash, since uncaughtException reads
 * package info through it.
 */
package com.zaldavia.yixin.android.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 错误管理机制（本类负责捕获程序崩溃的异常信息）
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = CrashHandler.class.getSimpleName();

	private static CrashHandler INSTANCE = new CrashHandler();

	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd");

	/** 系统默认的UncaughtException处理类 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	/** 用来存储设备信息和异常信息 */
	private Map crashInfo = new HashMap();
	/** 上下文对象 */
	private Context context;

	/** 禁止new */
	private CrashHandler() {
		deleteExpiredLogs();
	}

	/**
	 * 获取CrashHandler单例
	 */
	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	/**
	 * 删除10天前的错误日志文件
	 */
	private static void deleteExpiredLogs() {
		File dir = new File(AppStoragePaths.crashDir);

		if(dir.exists()){
			File[] listOfFiles = dir.listFiles();
			if(listOfFiles != null && listOfFiles.length > 0) {
				Calendar calendar = Calendar.getInstance();
				// The cut-off is today minus ten days, formatted the same way as the date in the
				// log names.
				calendar.add(Calendar.DAY_OF_MONTH, -1 * 10);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				String endTime = formatter.format(calendar.getTime());

				for(File file : listOfFiles) {
					String fileName = file.getName();
					// Strips the extension and the "crash-" prefix, so a name like
					// crash-yyyy-MM-dd.log leaves only the date part to compare.
					int indxOfDot = fileName.lastIndexOf(".");
					String fileNameExclude = fileName.substring(0, indxOfDot);
					if (fileNameExclude.startsWith("crash-")) {
						fileNameExclude = fileNameExclude.substring("crash-".length());
					}

					// Zero-padded yyyy-MM-dd strings sort in date order, so a plain string compare
					// works; because of the equals case, a file dated exactly ten days back is
					// deleted too. Files without the prefix are compared by their whole base name.
					if(fileNameExclude.compareTo(endTime) <= 0) {
						file.delete();
					}
				}
			}
		}
	}

	/**
	 * 初始化
	 * 
	 * @param ctx
	 */
	public void init(Context ctx) {
		context = ctx;
		// The previous handler is saved so uncaughtException can pass the crash on after logging.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该函数来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (ex != null) {
			DebugLog.errorWithThrowable(TAG, "handleException", ex);
			Context ctx = context;

			try {
				PackageManager pm = ctx.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
						PackageManager.GET_ACTIVITIES);
				if (pi != null) {
					String versionName = pi.versionName;
					String versionCode = pi.versionCode + "";
					crashInfo.put("versionName", versionName);
					crashInfo.put("versionCode", versionCode);
				}
			} catch (PackageManager.NameNotFoundException e) {
				DebugLog.errorWithThrowable(TAG, "an error occured when collect package info", e);
			}

			// Reads every declared field of Build by reflection with a null receiver; a field that
			// cannot be read, or whose null value fails toString, is logged and skipped without
			// stopping the loop.
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields) {
				try {
					field.setAccessible(true);
					crashInfo.put(field.getName(), field.get(null).toString());
					DebugLog.debug(TAG, field.getName() + " : " + field.get(null));
				} catch (Exception e) {
					DebugLog.errorWithThrowable(TAG, "an error occured when collect crash info", e);
				}
			}

			saveCrashLog(ex);
		}

		// Runs even for a null throwable, so the saved handler still gets every crash after
		// logging.
		defaultHandler.uncaughtException(thread, ex);
	}

	/**
	 * 保存错误信息到文件中
	 */
	private String saveCrashLog(Throwable ex) {
		StringBuffer stringBuffer = new StringBuffer();

		// Entries come out in HashMap order, one key=value line each; the map is never cleared, so
		// values persist across calls.
		for (Iterator iterator = crashInfo.entrySet().iterator(); iterator
				.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			stringBuffer.append(key + "=" + value + "\n");
		}

		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);

		// Walks the cause chain and prints each cause's trace after the main one.
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}

		printWriter.close();
		String result = writer.toString();
		stringBuffer.append(result);

		try {
			String logDate = DATE_FORMAT.format(new Date());
			String fileName = String.format("crash-%s.log", logDate);
			// With no external space nothing is written, yet the file name is still returned.
			if (StorageUtils.hasExternalStorageSpace()) {
				File dir = new File(AppStoragePaths.crashDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				// The stream opens without append, so only the latest crash of a given day remains
				// in that day's file.
				FileOutputStream fos = new FileOutputStream(
						AppStoragePaths.crashDir + fileName);
				fos.write((stringBuffer.toString()).getBytes());
				fos.flush();
				fos.close();
			}

			return fileName;
		} catch (Exception e) {
			DebugLog.errorWithThrowable(TAG, "an error occured while writing file...", e);
		}

		return null;
	}
}
