/*
 * Click listener tied to a HostingSelectGoodsActivity that it keeps in a field; its onClick takes
 * no action.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.view.View;

final class HostingSelectGoodsClickListener implements View.OnClickListener {
    final HostingSelectGoodsActivity activity;

    HostingSelectGoodsClickListener(HostingSelectGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
    }
}
