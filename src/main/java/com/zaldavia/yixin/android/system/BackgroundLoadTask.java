package com.zaldavia.yixin.android.system;

import com.zaldavia.yixin.android.manager.BackgroundTask;

/**
 * 加载服务启动后在单独线程上同步通讯录 (新增或变化的号码上传到服务器)
 */
final class BackgroundLoadTask implements Runnable {
	final YiXinLoaderService service;
	private final BackgroundTask task;

	BackgroundLoadTask(YiXinLoaderService service, BackgroundTask task) {
		this.service = service;
		this.task = task;
	}

	@Override
	public final void run() {
		task.onContactChange(true);
	}
}
