/*
 * Dialog button handler that abandons a post being written: it sets result code 0, deletes the
 * temporary image save path, then finishes the activity.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.utility.FileUtil;

final class DiscardDraftDialogListener implements DialogInterface.OnClickListener {
    final HealthCircleAddContentActivity activity;

    DiscardDraftDialogListener(HealthCircleAddContentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.setResult(0);
        FileUtil.deleteFile(activity.getImageTempSavePath());
        activity.finish();
    }
}
