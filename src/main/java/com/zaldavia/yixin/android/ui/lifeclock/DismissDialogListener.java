/*
 * Dialog button listener whose only action is to dismiss the clicked dialog, whatever button index
 * it receives.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.content.DialogInterface;

/**
 * Description: 取消对话框的事件监听器
 *
 */
final class DismissDialogListener implements DialogInterface.OnClickListener
{
    private final LifeClockMainActivity activity;

    DismissDialogListener(LifeClockMainActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
