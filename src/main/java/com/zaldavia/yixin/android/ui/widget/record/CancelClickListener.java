/*
 * Click handler for the tablet dialog's cancel button. It closes the dialog through the
 * controller, which stops and resets the recording, and then tells the controller's dismiss
 * listener if one is set.
 */
package com.zaldavia.yixin.android.ui.widget.record;

import android.view.View;

/**
 * 
 * 此类描述的是： 退出录音点击事件
 */
final class CancelClickListener implements View.OnClickListener {

    final RecordDialogController controller; // 录音控制类

    /**
     * 构造函数
     * 
     * @param controller 录音控制类
     */
    CancelClickListener(RecordDialogController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.dismissDialog();
        if (controller.dismissListener != null) {
            controller.dismissListener.onRecordDialogDismiss();
        }
    }
}
