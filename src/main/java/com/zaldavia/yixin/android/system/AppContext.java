/*
 * Holds process-wide static state: the application context, the debug flag, the settings store,
 * the API client and the screen size, all set once by init through the private constructor. Other
 * classes read these statics directly, so init must run before any of them, and before the alarm
 * methods, which use context. The start methods schedule repeating wake-up alarms that fire
 * broadcasts, and the stop methods cancel them. The instance also listens for network changes and
 * asks the push side to reconnect when the network returns for a saved account.
 */
package com.zaldavia.yixin.android.system;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Messenger;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.zaldavia.yixin.android.manager.LoginManager;
import com.zaldavia.yixin.android.manager.UpgradeManager;
import com.zaldavia.yixin.android.network.ApiClient;
import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * 应用程序上下文
 */
public class AppContext implements NetworkStatusListener {
    private static final String TAG = AppContext.class.getSimpleName();

    public static int screenWidth;
    public static int screenHeight;

    private static AppContext instance;

    public static Context context = null;
    /** 表示是否调试模式 */
    public static boolean debuggable = true;
    /** 用户设置助手 */
    public static SettingsStore helper = null;
    /** 网络引擎 */
    public static ApiClient engine = null;
    /** 消息 */
    public static Messenger messenger = null;
    /** 服务连接 */
    public static DaemonServiceConnection listener = null;

    private static PendingIntent heartbeatIntent = null;
    private static PendingIntent locationIntent = null;

    private AppContext(Context context) {
        AppContext.context = context;
        // Tests the application's debuggable flag bit (value 2), so when that bit is absent the
        // default true becomes false.
        AppContext.debuggable = 2 == (context.getApplicationInfo().flags & 2);
        AppContext.helper = new SettingsStore(context);
        AppContext.engine = new ApiClient(context);

        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getResources().getDisplayMetrics();
        AppContext.screenWidth = dm.widthPixels;
        AppContext.screenHeight = dm.heightPixels;
        DebugLog.debug(TAG, "screenWidth=" + screenWidth + ", screenHeight=" + screenHeight);

        // This registration happens once per process, because the constructor only runs from the
        // guarded init.
        NetworkDetector.addNetworkListener(this);
    }

    @Override
    public void onNetworkStatusChanged(boolean isConnected) {
        // Only the change to connected acts; losing the network does nothing here, and without a
        // saved account no reconnect broadcast is sent.
        if(isConnected) {
            LoginManager loginManager = LoginManager.getInstance();
            if (loginManager.hasSavedAccount()) {
                FpsBroadcaster.reconnect();
            }
        }
    }

    public static void init(Context context){
        // Later calls are ignored, so the first context passed is kept; the check is not
        // synchronized.
        if (instance == null) {
            instance = new AppContext(context);
        }
    }

    public static void startHeartbeat() {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // 300000 ms is five minutes; the first heartbeat fires one interval after the call, and
        // inexact repeating lets the system shift and batch deliveries.
        long interval = 300000;
        long triggerTime = SystemClock.elapsedRealtime() + interval;
        Intent intent = new Intent("action.zaldavia.yixin.heartbeat");
        heartbeatIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                triggerTime,
                interval,
                heartbeatIntent);
    }

    public static void startLocationUpdates() {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Adding 2 ms makes the first location broadcast due almost at once, then roughly every
        // 60000 ms (one minute).
        long triggerTime = SystemClock.elapsedRealtime() + 2;
        long interval = 60000;
        Intent intent = new Intent("action.zaldavia.yixin.update.location");
        locationIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                triggerTime,
                interval,
                locationIntent);
    }

    public static void stopHeartbeat() {
        // Null only when startHeartbeat has not run in this process; the field is kept after
        // cancelling, so a second stop cancels again.
        if(heartbeatIntent != null) {
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarms.cancel(heartbeatIntent);
        }
    }

    public static void stopLocationUpdates() {
        if(locationIntent != null) {
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarms.cancel(locationIntent);
        }
    }

    public static void uploadState() {
        AppContext.engine.registerListener(UpgradeManager.getInstance(), LoginManager.getInstance());
    }
}
