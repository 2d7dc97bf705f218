package com.zaldavia.yixin.android.utility;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A file with a read/write lock shared by every LockedFile of the same path, so a reader never
 * sees a half-written file.
 */
public final class LockedFile extends File {

	private static final HashMap<String, ReentrantReadWriteLock> locks = new HashMap<String, ReentrantReadWriteLock>();

	public LockedFile(String path) {
		super(path);
	}

	public final ReentrantReadWriteLock getLock() {
		String key = getAbsolutePath();
		synchronized (locks) {
			ReentrantReadWriteLock lock = locks.get(key);
			if (lock == null) {
				lock = new ReentrantReadWriteLock();
				locks.put(key, lock);
			}
			return lock;
		}
	}
}
