/*
 * Records the top class picked from the list by showing its name in topTextView and storing the
 * position in topIndex. SubmitClickListener uses topIndex to read topClasIdAry when the top box is
 * checked.
 */
package com.zaldavia.yixin.android.ui.exchange;

import android.view.View;
import android.widget.AdapterView;

/**
 * 分类列表item点击
 */
final class TopClassItemClickListener implements AdapterView.OnItemClickListener {
    private final ExchangeDeliverActivity activity;

    TopClassItemClickListener(ExchangeDeliverActivity exchangeDeliverActivity) {
        activity = exchangeDeliverActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.topTextView.setText(activity.topClasNameAry[position]);
        activity.topIndex = position;
    }
}
