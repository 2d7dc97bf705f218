/*
 * Opens the buyer detail screen for the clicked row, passing the row's ConsultServiceItem as the
 * "item_kbuyer_info" extra.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ConsultServiceItem;

/**
 * 购买者列表中列表项的单击侦听
 * 
 *
 */
final class BuyerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final HrepsDocsBuyerListActivity activity;

    BuyerItemClickListener(HrepsDocsBuyerListActivity buyerListActivity) {
        activity = buyerListActivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // The list position runs one ahead of mKDocsBuyList: a click at position 3 reads entry 2,
        // and position 0 has no entry.
        ConsultServiceItem mConsultServiceItem = (ConsultServiceItem) activity.mKDocsBuyList.get(i-1);
        Intent intent = new Intent(activity, HrepCheckKBuyerDetailActivity.class);
        intent.putExtra("item_kbuyer_info", mConsultServiceItem);
        // Request code 1 lets the activity recognise this screen's result when it returns.
        activity.startActivityForResult(intent, 1);
    }
}
