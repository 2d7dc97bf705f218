package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ExpertGroupProfile;

/**
 * Opens DocJoinExpertGroupDialogActivity for a tapped expert group row, passing that row's
 * ExpertGroupProfile as the expert_item extra.
 */
final class UseExpertGroupItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

	final DocUseExpertGroupActivity activity;

	UseExpertGroupItemClickListener(DocUseExpertGroupActivity docuseexpertgroupactivity)
	{
		activity = docuseexpertgroupactivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Position 0 is the list header
		if (position == 0)
		{
			return;
		}
		// Rows after the header map to listData one index lower, so position 4 reads index 3.
		ExpertGroupProfile userprofile2 = (ExpertGroupProfile)activity.listData.get(position - 1);
		Intent intent = new Intent();
		intent.putExtra("expert_item", userprofile2);
		intent.setClass(activity, com.zaldavia.yixin.android.ui.alliance.DocJoinExpertGroupDialogActivity.class);
		activity.startActivity(intent);
	}
}
