/*
 * Drives the push connection by sending commands as Android Messages through the shared
 * AppContext.messenger, each command identified by its own what code. Every method first requires
 * a non-empty key.lps.ip in AppContext.helper, and createClient and connect also stop when no
 * account is saved. When the messenger is null or the send throws, connect, reconnect and ping
 * fall back to restartDaemonService, while createClient and disconnect only log. Only createClient
 * passes connection data, as strings in a Bundle.
 */
package com.zaldavia.yixin.android.push.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zaldavia.yixin.android.entity.LoginInfo;
import com.zaldavia.yixin.android.manager.LoginManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DaemonServiceConnection;
import com.zaldavia.yixin.android.system.SettingsStore;
import com.zaldavia.yixin.android.system.YiXinDaemonService;
import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * fps client.
 */
public class FpsClient {
    private static final String TAG = FpsClient.class.getSimpleName();


    /**
     * 创建连接
     */
    public static void createClient() {
        DebugLog.debug(TAG, "create client");
        
        // read lps config parameter.
        String ip = AppContext.helper.getString("key.lps.ip", null);
        // A missing port reads as 0 and is then sent as the string "0".
        int port = AppContext.helper.getInt("key.lps.port", 0);
        // With no ip found, the shared helper is replaced by a new SettingsStore over
        // AppContext.context and read again; the replacement stays in AppContext.helper for every
        // later call.
        if (TextUtils.isEmpty(ip)) {
            AppContext.helper = new SettingsStore(AppContext.context);
            ip = AppContext.helper.getString("key.lps.ip", null);
            port = AppContext.helper.getInt("key.lps.port", 0);
        }
        if (!TextUtils.isEmpty(ip)) {
            // A null messenger means nothing is sent, and unlike connect the daemon service is not
            // restarted.
            if (AppContext.messenger != null) {
                // if account has not been saved, then return.
                LoginInfo loginInfo = LoginManager.getSavedAccount();
                if (loginInfo == null) {
                    return;
                }
                
                Message m = new Message();
                m.what = 8001;
                Bundle data = new Bundle();
                // The receiving side gets ip, port and the saved account's uid, all as strings.
                data.putString("ip", ip);
                data.putString("port", Integer.toString(port));
                data.putString("id", String.valueOf(loginInfo.uid));
                m.setData(data);
                try {
                    AppContext.messenger.send(m);
                } catch (RemoteException e) {
                    // Only logs; no restart or retry follows a failed send here.
                    DebugLog.debug(TAG, "Fps Connect Failed");
                }
            }
        }
    }

    /**
     * 连接
     */
    public static void connect() {
        DebugLog.debug(TAG, "connect");
        // Unlike createClient, the helper is not reloaded, so an empty ip here makes the call a
        // no-op.
        if (!TextUtils.isEmpty(AppContext.helper.getString("key.lps.ip", null))) {
            if (AppContext.messenger != null) {
                // if account has not been saved, then return.
                LoginInfo loginInfo = LoginManager.getSavedAccount();
                if (loginInfo == null) {
                    // Returning here skips restartDaemonService, so without a saved account
                    // nothing happens at all.
                    return;
                }
                
                Message m = new Message();
                m.what = 8002;
                try {
                    AppContext.messenger.send(m);
                    // The return skips the restart, so restartDaemonService is reached only when
                    // the messenger is null or the send threw.
                    return;
                } catch (RemoteException e) {
                    DebugLog.debug(TAG, "Fps Connect Failed");
                }
            }
            restartDaemonService();
        }
    }

    /**
     * 断开连接
     */
    public static void disconnect() {
        DebugLog.debug(TAG, "disconnect");
        // No saved-account check and no restart fallback: a failed disconnect is only logged.
        if (!TextUtils.isEmpty(AppContext.helper.getString("key.lps.ip", null))) {
            if (AppContext.messenger != null) {
                Message m = new Message();
                m.what = 8005;
                try {
                    AppContext.messenger.send(m);
                } catch (RemoteException e) {
                    DebugLog.debug(TAG, "Fps Disconnect Failed");
                }
            }
        }
    }

    /**
     * 重连服务器
     */
    public static void reconnect() {
        DebugLog.debug(TAG, "reconnect");
        // Unlike connect, no saved account is required before sending.
        if (!TextUtils.isEmpty(AppContext.helper.getString("key.lps.ip", null))) {
            if (AppContext.messenger != null) {
                Message m = new Message();
                m.what = 8004;
                try {
                    AppContext.messenger.send(m);
                    return;
                } catch (RemoteException e) {
                    DebugLog.debug(TAG, "Fps Reconnect Failed");
                }
            }
            restartDaemonService();
        }
    }

    /**
     * 服务器PING测试
     */
    public static void ping() {
        DebugLog.debug(TAG, "ping");
        if (!TextUtils.isEmpty(AppContext.helper.getString("key.lps.ip", null))) {
            if (AppContext.messenger != null) {
                Message m = new Message();
                // Same fallback as reconnect: a null messenger or failed send restarts the daemon
                // service.
                m.what = 8006;
                try {
                    AppContext.messenger.send(m);
                    return;
                } catch (RemoteException e) {
                    DebugLog.debug(TAG, "Ping Fps Failed");
                }
            }
            restartDaemonService();
        }
    }

    /**
     * re-start daemon service.
     */
    private static void restartDaemonService() {
        DebugLog.debug(TAG, "restartDaemonService");

        // 启动进程守护服务
        Intent intent = new Intent(AppContext.context, YiXinDaemonService.class);
        // Stopping before starting makes startService begin the service again rather than only
        // deliver another start command to a running instance.
        AppContext.context.stopService(intent); // 先stop服务，再重新开始
        AppContext.context.startService(intent);

        Intent daemonIntent = new Intent(AppContext.context, YiXinDaemonService.class);
        // A new DaemonServiceConnection is created on each restart, and BIND_AUTO_CREATE keeps the
        // service created for as long as that binding lasts.
        AppContext.context.bindService(daemonIntent, new DaemonServiceConnection(), Context.BIND_AUTO_CREATE);
    }
}
