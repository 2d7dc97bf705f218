/*
 * Item click handler that opens the earnings detail screen for the tapped row, passing that
 * AddressInfo as the "item" extra.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.AddressInfo;

final class EarningItemClickListener implements AdapterView.OnItemClickListener {
	final DocExpertGroupEarningActivity activity;
    
	EarningItemClickListener(DocExpertGroupEarningActivity activity){
        this.activity = activity;
    }
	
	@Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (0 == position) {
			return;
		} 
		// Rows open details only when egOwn equals 1. Position 0 is skipped as well, and position
		// n maps to list index n-1.
		if(activity.egOwn != 1){
			return;
		}
		AddressInfo item = (AddressInfo) activity.listData.get(position - 1);
		Intent intent = new Intent();
		intent.setClass(activity, DocExpertGroupEarningDetailActivity.class);
		intent.putExtra("item", item);
		activity.startActivity(intent);
	}
}
