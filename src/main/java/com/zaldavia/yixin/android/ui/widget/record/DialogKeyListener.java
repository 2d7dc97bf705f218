/*
 * Back-key handler for the tablet record dialog that cancels the recording.
 */
package com.zaldavia.yixin.android.ui.widget.record;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 录音对话框返回键处理：取消录音
 * 
 */
final class DialogKeyListener implements DialogInterface.OnKeyListener {

    final RecordDialogController controller; // 录音控制类

    /**
     * 构造函数
     * 
     * @param controller 录音控制类
     */
    DialogKeyListener(RecordDialogController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            controller.cancelRecording();
        }
        // Returning false leaves the event unconsumed, so the dialog's own back handling still
        // runs. The check ignores the key action, so both the down and the up event call
        // cancelRecording.
        return false;
    }

}
