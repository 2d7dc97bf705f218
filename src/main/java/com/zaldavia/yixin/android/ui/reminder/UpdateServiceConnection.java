/*
 * Connects UpdateAPKActivity to the download service. On connect it casts the binder to
 * DownloadBinder, records the binder and the bound flag on the activity, and starts the download;
 * on disconnect it only clears the flag.
 */
package com.zaldavia.yixin.android.ui.reminder;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zaldavia.yixin.android.system.DownloadBinder;

final class UpdateServiceConnection implements ServiceConnection {
    
    final UpdateAPKActivity activity;
    
    UpdateServiceConnection(UpdateAPKActivity updateAPKActivity) {
        activity = updateAPKActivity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.isBinded = false;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.binder = (DownloadBinder) service;
        activity.isBinded = true;
        // The callback is attached before start() so that it is already in place when the download
        // begins.
        activity.binder.setCallback(activity.callback);
        activity.binder.start();
    }
}
