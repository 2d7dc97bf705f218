/*
 * Runnable that the controller's handler posts each second. Each run calls updateTimer, which
 * reposts it while recording.
 */
package com.zaldavia.yixin.android.ui.widget.record;

/**
 * 
 * 此类描述的是： 使用handler刷新录音状态
 */
final class RefreshTask implements Runnable {

    final RecordDialogController controller; // 录音控制类

    /**
     * 构造函数
     * 
     * @param controller 录音控制类
     */
    RefreshTask(RecordDialogController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.updateTimer();
    }

}
