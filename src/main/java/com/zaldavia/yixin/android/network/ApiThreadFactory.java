package com.zaldavia.yixin.android.network;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ApiClient线程池的线程工厂
 */
final class ApiThreadFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger(1);

	@Override
	public final Thread newThread(Runnable r) {
		return new Thread(r, "ApiClient #" + count.getAndIncrement());
	}
}
