/*
 * Click handler for the measurement dialog's cancel button; it dismisses the dialog without
 * reading the inputs or calling the result callback.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.view.View;

/**
 * 关闭测量输入对话框
 */
final class CancelClickListener implements View.OnClickListener {
    CancelClickListener(MeasureInputDialog measureInputDialog) {
        dialog = measureInputDialog;
    }

    final MeasureInputDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
