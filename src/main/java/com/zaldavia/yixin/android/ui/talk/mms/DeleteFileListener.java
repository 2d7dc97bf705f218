/*
 * Dialog button listener that, when built with deleteFile true, removes the message's file at
 * filePath from disk; built with false, its click does nothing.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.entity.BaseTalkMsg;

import java.io.File;

final class DeleteFileListener implements DialogInterface.OnClickListener {

    final MsgListActivity activity;
    private final boolean deleteFile;
    private final BaseTalkMsg msg;

    DeleteFileListener(MsgListActivity activity, boolean deleteFile, BaseTalkMsg msg) {
        this.activity = activity;
        this.deleteFile = deleteFile;
        this.msg = msg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (deleteFile) {
            File msgFile = new File(msg.filePath);
            // Only an existing file is deleted; a path with no file behind it leaves the click
            // without effect.
            if (msgFile.exists()) {
                msgFile.delete();
            }
        }
    }
}
