/*
 * Closes the activity when the exit-confirmation dialog is accepted, calling finish directly
 * rather than the selfFinish used by BackClickListener.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.DialogInterface;

/**
 * “是否确实要退出”的对话框侦听处理
 * 
 *
 */
final class ExitDialogListener implements DialogInterface.OnClickListener {
	final HrepVerifySubmitPicsActivityEx activity;

    ExitDialogListener(HrepVerifySubmitPicsActivityEx activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }
}
