package com.zaldavia.yixin.android.system;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

/**
 * 与守护进程服务的连接：连上后 AppContext.messenger 可向 YiXinDaemonService 发送消息
 */
public class DaemonServiceConnection implements ServiceConnection {

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		AppContext.messenger = new Messenger(service);
		AppContext.listener = this;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		AppContext.messenger = null;
		AppContext.listener = null;
	}
}
