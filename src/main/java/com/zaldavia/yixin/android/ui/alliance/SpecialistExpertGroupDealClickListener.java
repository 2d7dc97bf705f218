package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;

/**
 * Opens DocExpertGroupDealDescActivity from the specialist main activity with an updatePage extra
 * of 3 when the attached view is clicked.
 */
final class SpecialistExpertGroupDealClickListener implements android.view.View.OnClickListener
{
    final DocSpecialistMainActivity activity;

	SpecialistExpertGroupDealClickListener(DocSpecialistMainActivity docspecialistmainactivity)
	{
		activity = docspecialistmainactivity;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent();
		intent.putExtra("updatePage", 3);
		intent.setClass(activity, com.zaldavia.yixin.android.ui.alliance.DocExpertGroupDealDescActivity.class);
		activity.startActivity(intent);
	}
}
