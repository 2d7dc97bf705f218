package com.zaldavia.yixin.android.ui.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 系统要求关闭对话框（如按下 Home 键）时关闭下载进度窗口，下载在后台继续。
 */
final class CloseDialogReceiver extends BroadcastReceiver {

	final UpdateAPKActivity activity;

	CloseDialogReceiver(UpdateAPKActivity updateAPKActivity) {
		activity = updateAPKActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent.getAction())) {
			activity.finish();
		}
	}
}
