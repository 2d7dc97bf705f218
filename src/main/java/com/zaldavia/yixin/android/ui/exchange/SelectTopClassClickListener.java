/*
 * Forwards a click to the activity's selectTopClass; TopClassItemClickListener stores the chosen
 * item in topIndex.
 */
package com.zaldavia.yixin.android.ui.exchange;

import android.view.View;

final class SelectTopClassClickListener implements View.OnClickListener {
    private final ExchangeDeliverActivity activity;

    SelectTopClassClickListener(ExchangeDeliverActivity exchangeDeliverActivity) {
        activity = exchangeDeliverActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.selectTopClass();

    }
}
