/*
 * On confirmation from RecordCountClickListener, shows a progress dialog and logs the record's
 * valueText with the values 9 and 0 through HomeDocManager, if the network is available.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class RecordCountConfirmListener implements DialogInterface.OnClickListener {
    final RecordCountClickListener parent;

    RecordCountConfirmListener(RecordCountClickListener recordCountClickListener) {
        this.parent = recordCountClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (CommonUtils.checkNetworkAvailable()) {
            this.parent.activity.showProgressDialog(this.parent.activity.getString(R.string.public_warmprompt), this.parent.activity.getString(R.string.kser_building_order));
            HomeDocManager homeDocManager = this.parent.activity.mHomeDocManager;
            // RecordRemoveConfirmListener passes the same 9 with a last value of 1, so only that
            // last argument tells the two actions apart.
            HomeDocManager.logIntEvent(this.parent.activity.mRecordKser.valueText, 9, 0);
        }
    }
}
