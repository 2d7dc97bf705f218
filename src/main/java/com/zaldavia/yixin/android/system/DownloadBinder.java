/*
 * Binder handed to clients of the download service, letting them start a download, cancel it,
 * clear its notification or attach a progress callback, all by writing straight into the service's
 * package-level fields.
 */
package com.zaldavia.yixin.android.system;

import android.os.Binder;

import com.zaldavia.yixin.android.manager.UpgradeManager;
import com.zaldavia.yixin.android.ui.reminder.ProgressListener;

public final class DownloadBinder extends Binder {
    final DownloadService service;

    public DownloadBinder(DownloadService downloadservice) {
        super();
        service = downloadservice;
    }

    public final void start() {
        // Progress is reset before the notification is built, so a restarted download begins at
        // zero.
        service.progress = 0;
        service.setUpNotification();
        service.startDownload();
    }

    public final void cancel() {
        UpgradeManager.getInstance().checkTime = 0L;
        service.canceled = true;
    }

    public final boolean isCanceled() {
        return service.canceled;
    }

    public final void cancelAndClear() {
        AppContext.engine.setSession(service.apkUrl);
        UpgradeManager.getInstance().checkTime = 0L;
        service.mNotificationManager.cancel(0);
    }

    public final void setCallback(ProgressListener Listener) {
        service.callback = Listener;
    }
}
