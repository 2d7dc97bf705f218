/*
 * On confirmation from RecordRemoveClickListener, shows a progress dialog and logs the record's
 * valueText with 9 and 1 through HomeDocManager when the network is available.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class RecordRemoveConfirmListener implements DialogInterface.OnClickListener {
    final RecordRemoveClickListener parent;

    RecordRemoveConfirmListener(RecordRemoveClickListener recordRemoveClickListener) {
        this.parent = recordRemoveClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // If the network check fails, neither the progress dialog nor the log call happens.
        if (CommonUtils.checkNetworkAvailable()) {
            this.parent.activity.showProgressDialog(this.parent.activity.getString(R.string.public_warmprompt), this.parent.activity.getString(R.string.kser_building_order));
            HomeDocManager homeDocManager = this.parent.activity.mHomeDocManager;
            HomeDocManager.logIntEvent(this.parent.activity.mRecordKser.valueText, 9, 1);
        }
    }
}
