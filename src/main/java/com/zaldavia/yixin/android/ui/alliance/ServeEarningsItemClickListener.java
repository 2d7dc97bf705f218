package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.PoiInfo;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * Handles taps on the service earnings list. A row whose PoiInfo has category 1 opens
 * DocMyServeEarningsDetailActivity with that PoiInfo as the item_info extra; any other category
 * shows a toast instead.
 */
final class ServeEarningsItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    final DocMyServeEarningsActivity activity;

    ServeEarningsItemClickListener(DocMyServeEarningsActivity docmyserveearningsactivity)
    {
        activity = docmyserveearningsactivity;
    }

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Position 0 is the list header. Other positions are shifted by one into listData, so
		// position 2 reads index 1.
		if (position != 0)
		{
			PoiInfo poiinfo = (PoiInfo)activity.listData.get(position - 1);
			if (poiinfo.getCategory() == 1)
			{
				Intent intent = new Intent();
				intent.putExtra("item_info", poiinfo);
				intent.setClass(activity, com.zaldavia.yixin.android.ui.alliance.DocMyServeEarningsDetailActivity.class);
				activity.startActivity(intent);
			}
			else
			{
				CommonUtils.showGlobalToast("该条记录的医生联盟或服务已被删除。");
			}
		}
	}
}
