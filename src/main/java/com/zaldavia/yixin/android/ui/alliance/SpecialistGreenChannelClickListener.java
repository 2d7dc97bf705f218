package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;

/**
 * Opens UserApplyGreenChannelListActivity from the specialist main activity when the attached view
 * is clicked, passing no extras.
 */
final class SpecialistGreenChannelClickListener implements android.view.View.OnClickListener
{

	final DocSpecialistMainActivity activity;

	SpecialistGreenChannelClickListener(DocSpecialistMainActivity docspecialistmainactivity)
	{
		activity = docspecialistmainactivity;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(activity, com.zaldavia.yixin.android.ui.alliance.doc.UserApplyGreenChannelListActivity.class);
        activity.startActivity(intent);
	}
}
