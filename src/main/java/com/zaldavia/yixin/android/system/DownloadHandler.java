/*
 * Routes download messages to the service: 10001 carries a DownloadProgress in obj, 10002 and
 * 10005 both show the error dialog with arg1, and other codes are ignored.
 */
package com.zaldavia.yixin.android.system;

import android.os.Handler;
import android.os.Message;

import com.zaldavia.yixin.android.network.DownloadProgress;

final class DownloadHandler extends Handler {
    final DownloadService service;

    DownloadHandler(DownloadService downloadservice) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so this must
        // be created on a thread that has one.
        super();
        service = downloadservice;
    }

    @Override
    public final void handleMessage(Message message) {
        switch(message.what) {
        case 10001:
            DownloadProgress downloadprogress = (DownloadProgress)message.obj;
            service.updateDownloadProcess(downloadprogress);
            break;
        case 10002:
            service.downloadErrorDialog(message.arg1);
            break;
        case 10005:
            service.downloadErrorDialog(message.arg1);
            break;
        default:
            break;
        }
    }
}
