/*
 * Foreground service that keeps the push connection alive. onCreate registers a receiver for
 * reconnect and connectivity broadcasts, exposes a Messenger over a ForwardHandler to bound
 * clients, and starts a dedicated HandlerThread whose FpsActionHandler does the push work. Push
 * messages arrive through onReceivedMessage and are forwarded as intents to
 * YiXinBroadcastProcessService. A partial wake lock is shared by the helper methods under the
 * service's monitor, and the package-private fields are read and written by the handler and
 * receiver classes in this package.
 */
package com.zaldavia.yixin.android.system;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Messenger;
import android.os.PowerManager;
import android.text.TextUtils;

import com.zaldavia.yixin.android.push.client.MessageListener;
import com.zaldavia.yixin.android.push.client.MqttConnection;
import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * 守护进程
 */
public class YiXinDaemonService extends Service implements MessageListener {
    static final String TAG = YiXinDaemonService.class.getSimpleName();
    MqttConnection  mFpsClient;
    private PowerManager.WakeLock sWakeLock;

    /**
     *  消息处理和转发
     */
    ForwardHandler mHandler;
    private Messenger mMessenger;
    /**
     * mqtt消息处理
     */
    MessageListener mFpsListener;
    private Looper mLooper;
    FpsActionHandler mFpsHandler;
    /**
     * 监听服务广播
     */
    private BroadcastReceiver netDetec;

    public YiXinDaemonService() {
        // Built in the constructor so the receiver exists before onCreate registers it.
        netDetec = new FpsReconnectReceiver(this);
    }

    String fpsIp     = null;
    String fpsPort   = null;
    String clientId  = null;

    public static final String ACTION_YiXin_FPS_RECONNECT = "action.yixin.fps.reconnect";

    @Override
    public void onCreate() {
        super.onCreate();

        sendBroadcast(new Intent("action.yixin.hide.all.notification"));
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(ACTION_YiXin_FPS_RECONNECT);
        intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netDetec, intentfilter);

        mHandler = new ForwardHandler(this);
        mMessenger = new Messenger(mHandler);
        // Push work runs on this thread, not the main thread; its Looper is kept so onDestroy can
        // quit it.
        HandlerThread thread = new HandlerThread("yixin_mqtt_handlerThread");
        thread.start();

        mLooper = thread.getLooper();
        mFpsHandler = new FpsActionHandler(this, mLooper);
        mFpsListener = this;

        // Level 1 is a partial wake lock, which keeps the CPU on while the screen may sleep; it is
        // only created here and is acquired later by wakeUpAcquire.
        sWakeLock = ((PowerManager) this.getSystemService(POWER_SERVICE)).newWakeLock(1, TAG);
        // Running in the foreground with id 333 makes the system less likely to stop the service.
        startForeground(333, new Notification());

        Intent intent = new Intent(YiXinDaemonService.this, YiXinBroadcastProcessService.class);
        intent.setAction("action.yixin.daemonprocess.start");
        startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(netDetec);
        mLooper.quit();

        stopForeground(true);

        // Passing true also nulls the lock, so any later wakeUpAcquire or wakeUpRelease does
        // nothing.
        wakeUpRelease(true);

        if (null != mFpsClient) {
            mFpsClient.refreshSession();
        }

    }

    @Override
    public void onReceivedMessage(String msg, boolean willRetain) {
        // Null or empty payloads are dropped; willRetain is not used.
        if (!TextUtils.isEmpty(msg)) {
            retrieveMessage(msg);
        }
    }

    final void retrieveMessage(String msg) {
        DebugLog.debug(TAG, "retrieveMessage msg = " + msg);
        Intent intent = new Intent(YiXinDaemonService.this, YiXinBroadcastProcessService.class);
        intent.setAction("action.yixin.fps.message");
        // The text travels as an intent extra, under the content key, to the broadcast-processing
        // service.
        intent.putExtra("key.yixin.message.content", new String(msg));
        startService(intent);
    }

    final void wakeUpAcquire() {
        synchronized(this) {
            if (sWakeLock != null) {
                sWakeLock.acquire();
            }
        }
    }

    final void wakeUpRelease(boolean empty) {
        synchronized(this) {
            if (sWakeLock != null) {
                if (sWakeLock.isHeld()) {
                    sWakeLock.release();
                }

                if (empty) {
                    sWakeLock = null;
                }
            }
        }
    }
}
