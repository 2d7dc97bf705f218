/*
 * When the dialog confirming an uploaded submission is closed, sends the close broadcast and then
 * finishes this activity.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 当照片提交成功而且已上传到服务器时候的对话框侦听处理
 * 
 *
 */
final class SubSuccessListener implements DialogInterface.OnClickListener {
	final HrepVerifySubmitPicsActivityEx activity;

	SubSuccessListener(HrepVerifySubmitPicsActivityEx hrepverifysubmitpicsactivityex) {
		activity = hrepverifysubmitpicsactivityex;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The action matches the one CloseActivityReceiver checks for, so a registered receiver
		// also finishes HrepVerifyRegInfoActivity.
		activity.sendBroadcast(new Intent("broad_to close_me"));
		activity.finish();
	}
}
