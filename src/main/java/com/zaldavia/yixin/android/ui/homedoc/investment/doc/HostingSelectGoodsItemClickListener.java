/*
 * Item-click listener for a list in HostingSelectGoodsActivity; it holds the activity reference,
 * and onItemClick takes no action for any position.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.view.View;
import android.widget.AdapterView;

final class HostingSelectGoodsItemClickListener implements AdapterView.OnItemClickListener {

    final HostingSelectGoodsActivity activity;

    HostingSelectGoodsItemClickListener(HostingSelectGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
