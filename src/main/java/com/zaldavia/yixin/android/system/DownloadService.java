/*
 * Android service that downloads an app update, either a full APK or a patch, through
 * AppContext.engine. It shows the progress in an ongoing notification and installs the package
 * when the download completes. onStartCommand hands mHandler to the engine. startDownload and
 * setUpNotification are the package-private calls that begin the work, and updateDownloadProcess
 * takes each progress report. The ProgressListener callback receives percentages, 100 after
 * install and -1 on network loss. Completion, an error report and network loss each reset
 * UpgradeManager.checkTime to 0 and stop the service.
 */
package com.zaldavia.yixin.android.system;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.manager.UpgradeManager;
import com.zaldavia.yixin.android.network.DownloadProgress;
import com.zaldavia.yixin.android.ui.reminder.ProgressListener;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.PatchUtils;

import java.io.File;

/**
 * 文件下载服务类
 */
public class DownloadService extends Service implements NetworkStatusListener {
	/** The log tag of this class. */
	private static final String TAG = "DownloadService";
	/**
	 * The same id is used for every notify and cancel call, so the service has a single download
	 * notification that it updates in place and removes.
	 */
	private static final int NOTIFY_ID = 0;
	int progress;
	boolean canceled;
	/**
	 * The last percentage pushed to the notification and callback. It is compared against each new
	 * report and reset to 0 after completion.
	 */
	private int oldRate;
	/** 下载url */
	String apkUrl = UpgradeManager.getInstance().version;
	/** 消息处理器 */
	private Handler mHandler = new DownloadHandler(this);

	private boolean serviceIsDestroy = false;
	/** 通知栏 */
	private Notification mNotification;
	/** 通知管理器 */
	NotificationManager mNotificationManager;
	/** 当前类binder */
	private DownloadBinder binder;

	/**
	 * Receives progress percentages from this service. It is assigned from outside the class.
	 */
	ProgressListener callback;

	@Override
	public IBinder onBind(Intent intent) {
		System.out.println("");
		return binder;
	}

	/**
	 * The argument is not used. The method only clears the upgrade check time and stops the
	 * service.
	 */
	final void downloadErrorDialog(int countnt) {
		UpgradeManager.getInstance().checkTime = 0;
		stopSelf();
	}

	/**
	 * 更新UI
	 */
	final void updateDownloadProcess(DownloadProgress p) {
		try {
			// The progress is truncated to an int. Values below 100 update the notification, and
			// 100 or more trigger the install path.
			final int progress = (int) p.progress;
			if (progress < 100) {
				if (mNotification == null) {
					stopSelf();
				} else {
					final RemoteViews views = mNotification.contentView;
					// Throttles redraws. With oldRate 10, a report of 11 is skipped, while 12
					// updates the text, bar, callback and notification, and oldRate becomes 12.
					if (progress > oldRate + 1) {
						oldRate = progress;
						if (views != null) {
							views.setTextViewText(
									R.id.download_notification_progressText,
									progress + "%");
							views.setProgressBar(
									R.id.download_notification_progress, 100,
									progress, false);
						}
						callback.onProgress(progress);
						mNotificationManager.notify(NOTIFY_ID, mNotification);
						DebugLog.debug(TAG, "progress>>>" + progress);
					}
				}
			} else {
				System.out.println("");
				// The ongoing notification is made auto-cancel and then cancelled before the
				// install starts.
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				mNotificationManager.cancel(NOTIFY_ID);

				installApk(p.filePath);
				oldRate = 0;
				UpgradeManager.getInstance().checkTime = 0;
				mNotification.contentView = null;
				serviceIsDestroy = true;
				stopSelf();
			}
		} catch (Exception e) {
			// Do nothing
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DebugLog.debug(TAG, "onStartCommand");
		// Each start command registers mHandler with the engine again. If a callback is set, it
		// also replays the last known percentage.
		AppContext.engine.setHandler(mHandler);
		if (callback != null) {
			callback.onProgress(oldRate);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		UpgradeManager.getInstance().checkTime = 0;
		NetworkReceiver.removeNetworkListener(this);
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new DownloadBinder(this);
		DebugLog.debug(TAG, "onCreate");
		// Registering here is paired with removeNetworkListener in onDestroy, so
		// onNetworkStatusChanged is only called while the service exists.
		NetworkReceiver.addNetworkListener(this);
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 开始下载
	 */
	final void startDownload() {
		canceled = false;
		downloadApk();
	}

	/**
	 * 配置下载进度通知栏
	 */
	final void setUpNotification() {

		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		RemoteViews contentView = new RemoteViews(getPackageName(),
				R.layout.download_notification);
		contentView.setImageViewResource(R.id.download_notification_icon,
				R.drawable.notification_icon);
		contentView.setTextViewText(R.id.download_notification_desc,
				"");
		// The bar starts with a max of 0. updateDownloadProcess later sets it with a max of 100.
		contentView.setProgressBar(R.id.download_notification_progress, 0, 0,
				false);

		mNotification = new NotificationCompat.Builder(this).setContent(contentView)
				.setContentIntent(
						PendingIntent.getActivity(this, 0, new Intent(),
								16))
				.setOngoing(true)
				.setSmallIcon(R.drawable.notification_icon)
				.getNotification();
		// The content view is kept on the notification because updateDownloadProcess reads it back
		// from mNotification.contentView to change the text and bar.
		mNotification.contentView = contentView;
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}

	/**
	 * 下载APK或增量补丁
	 */
	private void downloadApk() {
		// Clears the saved public-notice key before each download starts.
		AppContext.helper.put("key.publicnotice.lastdata", null);
		if (!TextUtils.isEmpty(apkUrl)) {
			// A substring of the URL decides the kind. A URL containing apk is fetched as a full
			// package to apkFile, and otherwise one containing patch is fetched to patchFile. An
			// empty URL, or one containing neither, starts nothing.
			if (apkUrl.contains("apk")) {
				AppContext.engine.downloadApk(apkUrl, AppStoragePaths.apkFile);
			} else if (apkUrl.contains("patch")) {
				AppContext.engine.downloadPatch(apkUrl, AppStoragePaths.patchFile);
			}
		}
	}

	/**
	 * 安装，补丁包需先与当前安装包合并
	 */
	private void installApk(String path) {
		DebugLog.debug(TAG, "install>>>>" + path);
		// The finished path is matched the same way as the URL, apk first and then patch, so a
		// path containing both is treated as an APK.
		if (path.contains("apk")) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri
					.fromFile(new File(AppStoragePaths.apkFile)),
					"application/vnd.android.package-archive");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppContext.context.startActivity(i);
		} else if (path.contains("patch")) {
			// The patch is applied to the installed package from getPackageCodePath, and the
			// merged result is written to apkFile. A return code of 0 opens the installer, and any
			// other code shows a toast.
			String oldPath = getPackageCodePath();
			String newPath = AppStoragePaths.apkFile;
			String patchPath = AppStoragePaths.patchFile;
			int code = PatchUtils.patch(oldPath, newPath, patchPath);
			if (code == 0) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("file://" + newPath),
						"application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				CommonUtils.showGlobalToast("");
			}
		}

		// The callback receives 100 after either branch, and also when the path matches neither.
		callback.onProgress(100);
	}

	/**
	 * 网络状态改变，断网时取消下载
	 */
	@Override
	public void onNetworkStatusChanged(boolean connected) {
		// Only a lost connection is handled, and a regained one is ignored. The engine gets apkUrl
		// through setSession, any notification is cancelled, the callback gets -1, and the service
		// stops.
		if (false == connected) {
			UpgradeManager.getInstance().checkTime = 0;
			AppContext.engine.setSession(apkUrl);
			try {
				if (mNotification != null) {
					mNotificationManager.cancel(NOTIFY_ID);
				}
				if (callback != null) {
					callback.onProgress(-1);
				}
			} catch (Exception e) {
			}
			stopSelf();
		}
	}
}
