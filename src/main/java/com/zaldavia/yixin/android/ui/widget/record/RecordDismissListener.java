/*
 * Callback for when the record dialog or popup is closed by cancel or by the time limit.
 */
package com.zaldavia.yixin.android.ui.widget.record;

public interface RecordDismissListener {
    /**
     * 对话框关闭
     */
    void onRecordDialogDismiss();
}
