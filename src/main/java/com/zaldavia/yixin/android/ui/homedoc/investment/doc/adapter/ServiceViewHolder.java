/*
 * Caches the name, duration and price views of one service_item row for ServiceListAdapter,
 * looking each up once when the holder is built from the row view.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc.adapter;

import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

final class ServiceViewHolder {
    final ServiceListAdapter owner;
    TextView nameView;
    TextView durationView;
    TextView priceView;

    public ServiceViewHolder(ServiceListAdapter owner,View view) {
        this.owner = owner;
        nameView = (TextView) view.findViewById(R.id.service_item_name);
        durationView = (TextView) view.findViewById(R.id.service_item_desc);
        priceView = (TextView) view.findViewById(R.id.service_item_price);
    }
}
