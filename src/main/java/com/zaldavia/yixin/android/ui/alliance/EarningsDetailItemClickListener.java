package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.AttachmentInfo;

/**
 * Opens DocEgOrderAllotShowActivity for a tapped earnings-detail row. The row's AttachmentInfo
 * title is sent as orderID, together with fixed type, title and egp extras.
 */
final class EarningsDetailItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final DocMyServeEarningsDetailActivity activity;

    EarningsDetailItemClickListener(DocMyServeEarningsDetailActivity docmyserveearningsdetailactivity)
    {
        activity = docmyserveearningsdetailactivity;
    }

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Position 0 is the list header. Other positions are shifted by one into listData, so
		// position 3 reads index 2.
		if (position != 0)
		{
			AttachmentInfo attachmentinfo = (AttachmentInfo)activity.listData.get(position - 1);
			Intent intent = new Intent();
			intent.putExtra("orderID", attachmentinfo.getTitle());
			intent.putExtra("type", 4);
			intent.putExtra("title", "收益详情");
			intent.putExtra("egp", 1);
			intent.setClass(activity, com.zaldavia.yixin.android.ui.alliance.DocEgOrderAllotShowActivity.class);
			activity.startActivity(intent);
		}
	}
}
