package com.zaldavia.yixin.android.system;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaldavia.yixin.android.push.client.MqttConnection;
import com.zaldavia.yixin.android.utility.DebugLog;

/**
 * 在 mqtt 线程上执行连接动作：8001 创建并连接，8002 连接，8003/8004 重连，8005 断开，8006 ping
 */
final class FpsActionHandler extends Handler {
	final YiXinDaemonService service;

	FpsActionHandler(YiXinDaemonService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		DebugLog.debug(YiXinDaemonService.TAG, "fps action " + msg.what);
		service.wakeUpAcquire();
		try {
			switch (msg.what) {
			case 8001: {
				Bundle data = msg.getData();
				service.fpsIp = data.getString("ip");
				service.fpsPort = data.getString("port");
				service.clientId = data.getString("id");
				if (service.mFpsClient == null
						|| service.mFpsClient.isConfigChanged(service.fpsIp, service.fpsPort, service.clientId)) {
					if (service.mFpsClient != null) {
						service.mFpsClient.refreshSession();
					}
					service.mFpsClient = new MqttConnection(service, service.fpsIp, service.fpsPort,
							service.clientId, service.mFpsListener);
					service.mFpsClient.resetUserInfoCache();
				} else if (!service.mFpsClient.getSavedAccount()) {
					service.mFpsClient.getInstance();
				}
				break;
			}
			case 8002:
				if (service.mFpsClient != null && !service.mFpsClient.getSavedAccount()) {
					service.mFpsClient.getInstance();
				}
				break;
			case 8003:
			case 8004:
				if (service.mFpsClient != null) {
					service.mFpsClient.getInstance();
				}
				break;
			case 8005:
				if (service.mFpsClient != null) {
					service.mFpsClient.refreshSession();
				}
				break;
			case 8006:
				if (service.mFpsClient != null) {
					service.mFpsClient.loginWithSavedCredentials();
				}
				break;
			default:
				break;
			}
		} finally {
			service.wakeUpRelease(false);
		}
	}
}
