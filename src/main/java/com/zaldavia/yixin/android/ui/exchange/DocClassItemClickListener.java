/*
 * Records the column class picked from the list by showing its name and storing the position in
 * docIndex. SubmitClickListener indexes docClasIdAry with docIndex and treats -1 as unchosen.
 */
package com.zaldavia.yixin.android.ui.exchange;

import android.view.View;
import android.widget.AdapterView;

/**
 * 栏目分类列表item点击
 */
final class DocClassItemClickListener implements AdapterView.OnItemClickListener {
    private final ExchangeDeliverActivity activity;

    DocClassItemClickListener(ExchangeDeliverActivity exchangeDeliverActivity) {
        activity = exchangeDeliverActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.docTextView.setText(activity.docClasNameAry[position]);
        activity.docIndex = position;
    }
}
