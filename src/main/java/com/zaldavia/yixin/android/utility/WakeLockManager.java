/*
 * Wraps one partial wake lock per instance. The lock is created lazily on the first acquire and
 * tagged with the class name plus a process-wide counter, such as WakeLockManager1, then
 * WakeLockManager2. Both methods lock on the instance. acquire warns and does nothing when the
 * lock is already held, so a single release frees it.
 */
package com.zaldavia.yixin.android.utility;

import android.content.Context;
import android.os.PowerManager;

import com.zaldavia.yixin.android.system.AppContext;

import java.util.concurrent.atomic.AtomicInteger;

public class WakeLockManager {
	private String tag = WakeLockManager.class.getSimpleName();
	private static final AtomicInteger counter = new AtomicInteger(1);

	private PowerManager.WakeLock wakeLock;
	private int wakeLockType;

	public WakeLockManager() {
		wakeLockType = PowerManager.PARTIAL_WAKE_LOCK;
	}

	public final void acquire() {
		synchronized (this) {
			if (wakeLock == null) {
				PowerManager pm = (PowerManager) AppContext.context
						.getSystemService(Context.POWER_SERVICE);
				wakeLock = pm.newWakeLock(wakeLockType,
						tag + counter.getAndIncrement());
			}
			if (!wakeLock.isHeld()) {
				wakeLock.acquire();
			}else{
				DebugLog.warn(tag, "WakeLock was locked, so wake do nothing.");
			}
		}
	}

	public final void release() {
		synchronized (this) {
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
		}
	}
}
