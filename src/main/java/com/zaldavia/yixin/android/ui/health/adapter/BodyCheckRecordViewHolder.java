/*
 * Holds the date, address and item-container views of one body check record row, found by id once
 * when the row is inflated.
 */
package com.zaldavia.yixin.android.ui.health.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

final class BodyCheckRecordViewHolder {
    final BodyCheckRecordAdapter adapter;
    TextView dateView;
    TextView addressView;
    /**
     * Receives one inflated row per examination item; the adapter empties it before each bind.
     */
    LinearLayout itemsContainer;
    public BodyCheckRecordViewHolder(BodyCheckRecordAdapter adapter, View view) {
        this.adapter = adapter;
        dateView = (TextView) view.findViewById(R.id.mybodycheck_records_date);
        addressView = (TextView) view.findViewById(R.id.mybodycheck_records_address);
        itemsContainer = (LinearLayout) view.findViewById(R.id.mybodycheck_records_items_container);
    }
}
