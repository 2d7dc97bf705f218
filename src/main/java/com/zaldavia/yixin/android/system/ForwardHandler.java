package com.zaldavia.yixin.android.system;

import android.os.Handler;
import android.os.Message;

/**
 * 把 FpsClient 发来的消息转给 mqtt 线程 (FpsActionHandler)
 */
final class ForwardHandler extends Handler {
	final YiXinDaemonService service;

	ForwardHandler(YiXinDaemonService service) {
		super();
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		Message m = service.mFpsHandler.obtainMessage(msg.what);
		m.setData(msg.getData());
		service.mFpsHandler.sendMessage(m);
	}
}
