/*
 * Forwards a click straight to the activity's deleteRecords and holds no state besides the
 * activity reference.
 */
package com.zaldavia.yixin.android.ui.exchange;

import android.view.View;

final class DeleteRecordsClickListener implements View.OnClickListener {
    private final ExchangeDeliverActivity activity;

    DeleteRecordsClickListener(ExchangeDeliverActivity exchangeDeliverActivity) {
        activity = exchangeDeliverActivity;
    }


    @Override
    public final void onClick(View view) {
        activity.deleteRecords();

    }
}
