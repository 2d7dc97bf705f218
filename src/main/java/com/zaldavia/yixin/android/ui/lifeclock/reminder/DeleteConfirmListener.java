/*
 * Confirms a deletion by posting message 3 to the activity's handler, where RemindListHandler
 * calls processDeleteRemind.
 */
package com.zaldavia.yixin.android.ui.lifeclock.reminder;

import android.content.DialogInterface;
import android.os.Message;

/** 删除确认监听器 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final RemindListActivity activity;

    DeleteConfirmListener(RemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // obtainMessage binds the message to mHandler, so sendToTarget delivers it there.
        Message msg = activity.mHandler.obtainMessage();
        msg.what = 3;
        msg.sendToTarget();
    }
}
