/*
 * Submits an order for the current record: when the network is available and a record is loaded,
 * shows a progress dialog and logs the record's valueText through HomeDocManager.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class SubmitOrderClickListener implements View.OnClickListener {
    final KserRecItemDetailActivity activity;

    SubmitOrderClickListener(KserRecItemDetailActivity kserRecItemDetailActivity) {
        this.activity = kserRecItemDetailActivity;
    }

    @Override
    public final void onClick(View v) {
        // A missing record or network leaves the tap with no visible effect from this handler.
        if (CommonUtils.checkNetworkAvailable() && this.activity.mRecordKser != null) {
            this.activity.showProgressDialog(this.activity.getString(R.string.public_warmprompt), this.activity.getString(R.string.kser_building_order));
            HomeDocManager homeDocManager = this.activity.mHomeDocManager;
            HomeDocManager.logNamedEvent(this.activity.mRecordKser.valueText);
        }
    }
}
