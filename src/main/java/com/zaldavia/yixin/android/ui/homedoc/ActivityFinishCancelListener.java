/*
 * Dialog click handler that opens the use-record screen for its KserRecItemDetailActivity through
 * NuiNavigator.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.ui.NuiNavigator;

final class ActivityFinishCancelListener implements DialogInterface.OnClickListener {
    final KserRecItemDetailActivity activity;

    ActivityFinishCancelListener(KserRecItemDetailActivity kserRecItemDetailActivity) {
        this.activity = kserRecItemDetailActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button this listener is attached to gives the same
        // result.
        NuiNavigator.openUseRecord(this.activity);
    }
}
