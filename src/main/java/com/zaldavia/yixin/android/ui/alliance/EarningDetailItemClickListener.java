/*
 * Item click handler that opens the order allot screen for the tapped earnings detail row. It
 * passes the row's title as the order ID, with fixed extras type 3 and egp -1.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ImageItem;

final class EarningDetailItemClickListener implements AdapterView.OnItemClickListener {
	final DocExpertGroupEarningDetailActivity activity;
    
    EarningDetailItemClickListener(DocExpertGroupEarningDetailActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Position 0 has no list entry and is skipped. Position n reads listData index n-1, so
		// position 3 reads item 2.
		if (0 == position) {
			return;
		} 
		ImageItem item = (ImageItem) activity.listData.get(position - 1);
		Intent intent = new Intent();
		intent.putExtra("type", 3);
		intent.putExtra("title", "收益详情");
		intent.putExtra("egp", -1);
		intent.putExtra("orderID", item.getTitle());
		intent.setClass(activity, DocEgOrderAllotShowActivity.class);
		activity.startActivity(intent);
	}
}
