/*
 * Ends and switches user sessions. Components register LogoutListener objects, held weakly in a
 * set guarded by a read/write lock. Both logout methods notify those listeners and stop
 * networking, heartbeat, location and alarms before clearing stored session keys. switchAccount
 * stashes the previous user's settings, top-level files and database, restores the new user's, and
 * then has a fixed list of managers rebuild their per-user stores. clearSessionOnLogout clears the
 * connection keys without notifying listeners.
 */
package com.zaldavia.yixin.android.manager;

import android.app.Activity;
import android.content.Intent;

import com.zaldavia.yixin.android.database.DatabaseManager;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.dispatch.listener.LogoutListener;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.FpsBroadcaster;
import com.zaldavia.yixin.android.system.SettingsStore;
import com.zaldavia.yixin.android.ui.WelcomeActivity;
import com.zaldavia.yixin.android.ui.notification.NotificationHelper;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SessionManager {
    private static SessionManager instance;
    private static final String TAG = SessionManager.class.getSimpleName();
    /**
     * Holds WeakReference wrappers, so registering does not keep a listener alive; collected
     * entries stay in the set and are skipped when notifying.
     */
    private HashSet listeners;
    private ReentrantReadWriteLock.ReadLock readLock;
    private ReentrantReadWriteLock.WriteLock writeLock;

    private SessionManager() {
        HashSet hashset = new HashSet();
        this.listeners = hashset;
        // Non-fair lock: several readers may copy the set at once, while add and remove take the
        // write lock.
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock(false);
        this.readLock = lock.readLock();
        this.writeLock = lock.writeLock();
    }

    public static synchronized SessionManager getInstance() {
        SessionManager sessionManager;
        synchronized (SessionManager.class) {
            if (instance == null) {
                instance = new SessionManager();
            }
            sessionManager = instance;
        }
        return sessionManager;
    }

    /**
     * Each call wraps the listener in a new WeakReference, and WeakReference compares by identity,
     * so the set never merges duplicates. Adding the same listener twice stores two entries and
     * notifies it twice; removeListener drops both.
     */
    public final void addListener(LogoutListener logoutlistener) {
        this.writeLock.lock();
        try {
            this.listeners.add(new WeakReference(logoutlistener));
        } finally {
            this.writeLock.unlock();
        }
    }

    public final void removeListener(LogoutListener logoutlistener) {
        this.writeLock.lock();
        try {
            if (this.listeners != null) {
                Iterator iterator = this.listeners.iterator();
                while (iterator.hasNext()) {
                    LogoutListener listen = (LogoutListener) ((WeakReference) iterator.next()).get();
                    // Matches by equals on the live referent; entries whose referent was collected
                    // are left in place.
                    if (listen != null && listen.equals(logoutlistener)) {
                        iterator.remove();
                    }
                }
            }
        } finally {
            this.writeLock.unlock();
        }
    }

    /**
     * Listeners are notified from a copy taken under the read lock before the engine, heartbeat,
     * location, alarm and background task are stopped.
     */
    private void logoutInternal() {
        // The copy lets listeners run without the lock held. Otherwise a listener that calls
        // removeListener during the callback would try to take the write lock while this thread
        // holds the read lock, which ReentrantReadWriteLock cannot upgrade, and it would block.
        HashSet snapshot = null;
        this.readLock.lock();
        try {
            if (this.listeners != null) {
                snapshot = new HashSet(this.listeners);
            }
        } finally {
            this.readLock.unlock();
        }
        if (snapshot != null) {
            Iterator iterator = snapshot.iterator();
            while (iterator.hasNext()) {
                WeakReference weakReference = (WeakReference) iterator.next();
                LogoutListener logoutListener = (LogoutListener) weakReference.get();
                if (logoutListener != null) {
                    logoutListener.onYiXinLogout();
                }
            }
        }
        // Teardown starts only after every listener has returned; the engine handler is cleared
        // before pending requests are cancelled.
        NotificationHelper.getInstance().cancelAll();
        FpsBroadcaster.disconnect();
        AppContext.engine.setHandler(null);
        AppContext.engine.cancelAll();
        AppContext.stopHeartbeat();
        AppContext.stopLocationUpdates();
        LifeClockManager.getInstance().cancelTreatmentAlarm(AppContext.context);
        BackgroundTask.getInstance().unregisterObserver();
    }

    public static void clearSessionOnLogout() {
        // Cancels requests, disconnects, and removes the session and the four ip/port pairs,
        // without stopping heartbeat, location or alarms.
        AppContext.engine.cancelAll();
        FpsBroadcaster.disconnect();
        AppContext.helper.remove("key.account.session");
        AppContext.helper.remove("key.lps.ip");
        AppContext.helper.remove("key.lps.port");
        AppContext.helper.remove("key.api.ip");
        AppContext.helper.remove("key.api.port");
        AppContext.helper.remove("key.mec.ip");
        AppContext.helper.remove("key.mec.port");
        AppContext.helper.remove("key.file.ip");
        AppContext.helper.remove("key.file.port");
    }

    public final void logoutToWelcome(Activity activity) {
        logoutInternal();
        // Clears the session and the stored ip/port pairs for lps, api, mec and file before
        // showing the welcome screen.
        AppContext.helper.remove("key.account.session");
        AppContext.helper.remove("key.lps.ip");
        AppContext.helper.remove("key.lps.port");
        AppContext.helper.remove("key.api.ip");
        AppContext.helper.remove("key.api.port");
        AppContext.helper.remove("key.mec.ip");
        AppContext.helper.remove("key.mec.port");
        AppContext.helper.remove("key.file.ip");
        AppContext.helper.remove("key.file.port");
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
    }

    public final void logoutToLogin() {
        logoutInternal();
        // Keeps the server addresses but removes the session, the saved password and the
        // skyhospital flag; the login name stays.
        AppContext.helper.remove("key.account.session");
        AppContext.helper.remove("key.account.login.pwd");
        AppContext.helper.remove("key.is.login.skyhospital");
    }

    /**
     * On a first login (stored uid 0) this returns true and does nothing else, leaving
     * key.last.login.uid unwritten. It returns false when newUid equals the stored uid. Otherwise
     * it performs the full switch and returns true.
     */
    public static boolean switchAccount(long newUid) {
        boolean switched = false;
        long lastUid = AppContext.helper.getLong("key.last.login.uid");
        if (lastUid == 0) {
            switched = true;
        } else if (newUid != lastUid) {
            // Login name and password are read before switchSettings and written back after it, so
            // the values from before the switch remain whatever switchSettings does to the store.
            String string = AppContext.helper.getString("key.account.login.name", (String) null);
            String string2 = AppContext.helper.getString("key.account.login.pwd", (String) null);
            SettingsStore.switchSettings(lastUid, newUid);
            AppContext.helper.putBoolean("key.create.shortcut", true);
            AppContext.helper.putString("key.account.login.name", string);
            AppContext.helper.putString("key.account.login.pwd", string2);
            AppContext.helper.putLong("key.last.login.uid", newUid);
            // Hide the previous user's files behind a "." + uid prefix, then restore the new user's hidden files
            File file = new File(AppStoragePaths.appRootDir);
            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (int i = 0; i < listFiles.length; i++) {
                    try {
                        File file2 = listFiles[i];
                        // Skips hidden entries, which include other users' stashed files, anything
                        // containing .apk and names ending in log, so those are not stashed. For
                        // lastUid 42, images becomes .42images. An existing target is deleted
                        // first, since renameTo onto an existing entry may fail.
                        if (!file2.getName().startsWith(".") && !file2.getName().contains(".apk") && !file2.getName().endsWith("log")) {
                            File file3 = new File(file2.getParent() + "/." + lastUid + file2.getName());
                            try {
                                if (file3.exists()) {
                                    if (file3.isDirectory()) {
                                        FileUtil.deleteFile(file3.getAbsolutePath());
                                    } else {
                                        file3.delete();
                                    }
                                }
                            } catch (Exception e) {
                            }
                            boolean renamed = file2.renameTo(file3);
                            DebugLog.info(TAG, "A: rename to<" + file3.getName() + ">(" + renamed + ")");
                        }
                    } catch (Exception e2) {
                    }
                }
                // The restore pass runs only when the first listing was non-empty, and it lists
                // the directory again so it sees the freshly stashed names.
                File[] listFiles2 = file.listFiles();
                if (listFiles2 != null && listFiles2.length > 0) {
                    for (int i = 0; i < listFiles2.length; i++) {
                        try {
                            File file4 = listFiles2[i];
                            String str = "." + newUid;
                            // The digit check stops uid 4 from claiming .42images, because after
                            // the .4 prefix comes 2, a digit. For newUid 7, .7images is restored
                            // to images.
                            if (file4.getName().startsWith(str) && !(file4.getName().length() > str.length() && Character.isDigit(file4.getName().charAt(str.length())))) {
                                String restoredName = file4.getName().replace(str, "");
                                File file5 = new File(file4.getParent() + "/" + restoredName);
                                try {
                                    if (file5.exists()) {
                                        if (file5.isDirectory()) {
                                            FileUtil.deleteFile(file5.getAbsolutePath());
                                        } else {
                                            file5.delete();
                                        }
                                    }
                                } catch (Exception e3) {
                                }
                                boolean restored = file4.renameTo(file5);
                                DebugLog.info(TAG, "B: <" + file4.getName() + "> to <" + file5.getName() + ">(" + restored + ")");
                            }
                        } catch (Exception e4) {
                        }
                    }
                }
            }
            // The per-user resets follow switchDatabase, so any store they recreate is built after
            // the database has moved to the new user.
            LifeClockManager.getInstance().cancelTreatmentAlarm(AppContext.context);
            DatabaseManager.switchDatabase(lastUid, newUid);
            LoginManager.getInstance().resetUserInfoCache();
            FavoriteResponseHandler.getInstance().resetDaos();
            BackgroundTask.getInstance().resetContactDao();
            PersonalInfoManager.getInstance().resetDataStore();
            TalkManager.getInstance().resetDao();
            LifeClockManager.getInstance().reloadStores();
            HealthCacheManager.getInstance().resetStores();
            CircleManager.getInstance().resetDaos();
            DoctorDataManager.getInstance().reinitStores();
            DataRequestManager.getInstance().reset();
            ConsultingManager.getInstance().resetDao();
            HomeDocManager.getInstance().resetCaches();
            EvaluationDataManager.getInstance().resetCache();
            TalkExManager.getInstance().resetCaches();
            StatReporter.getInstance();
            StatReporter.init();
            AllianceResponseHandler.getInstance().resetStores();
            switched = true;
        }
        return switched;
    }
}
