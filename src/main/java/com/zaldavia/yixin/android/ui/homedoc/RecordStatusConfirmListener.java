/*
 * After confirmation in RecordStatusClickListener, shows a progress dialog and logs the record's
 * valueText with 11 and 0 through HomeDocManager, provided the network is available.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class RecordStatusConfirmListener implements DialogInterface.OnClickListener {
    final RecordStatusClickListener parent;

    RecordStatusConfirmListener(RecordStatusClickListener recordStatusClickListener) {
        this.parent = recordStatusClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (CommonUtils.checkNetworkAvailable()) {
            this.parent.activity.showProgressDialog(this.parent.activity.getString(R.string.public_warmprompt), this.parent.activity.getString(R.string.kser_building_order));
            HomeDocManager homeDocManager = this.parent.activity.mHomeDocManager;
            // The 11 separates this action from the count and remove confirmations, which pass 9.
            HomeDocManager.logIntEvent(this.parent.activity.mRecordKser.valueText, 11, 0);
        }
    }
}
