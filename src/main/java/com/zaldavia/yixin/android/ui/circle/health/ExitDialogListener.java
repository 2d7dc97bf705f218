/*
 * Confirm handler for ExitClickListener's dialog. It reaches the activity through the outer
 * listener, sets result 0, deletes the temporary image save path and finishes, the same steps
 * DiscardDraftDialogListener takes.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.utility.FileUtil;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    final ExitClickListener outerListener;

    ExitDialogListener(ExitClickListener exitClickListener) {
        super();
        this.outerListener = exitClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        outerListener.activity.setResult(0);
        FileUtil.deleteFile(outerListener.activity.getImageTempSavePath());
        outerListener.activity.finish();
    }
}
