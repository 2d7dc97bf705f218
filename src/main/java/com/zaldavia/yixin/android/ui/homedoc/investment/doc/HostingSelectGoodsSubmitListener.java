/*
 * Click listener for a submit action in HostingSelectGoodsActivity; it stores the activity and its
 * onClick does nothing.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.view.View;

final class HostingSelectGoodsSubmitListener implements View.OnClickListener {

    final HostingSelectGoodsActivity activity;

    HostingSelectGoodsSubmitListener(HostingSelectGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
    }

}
