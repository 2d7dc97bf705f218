/*
 * Item-click listener for the goods list in MakePlanSelGoodsActivity; it keeps the activity
 * reference, and onItemClick takes no action for any row.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.view.View;
import android.widget.AdapterView;

final class MakePlanSelGoodsItemClickListener implements AdapterView.OnItemClickListener {

    final MakePlanSelGoodsActivity activity;

    MakePlanSelGoodsItemClickListener(MakePlanSelGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
    }
}
