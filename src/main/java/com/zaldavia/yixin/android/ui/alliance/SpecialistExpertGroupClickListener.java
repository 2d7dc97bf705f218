package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;

/**
 * Opens DocExpertGroupActivity from the specialist main activity when the attached view is
 * clicked, passing no extras.
 */
final class SpecialistExpertGroupClickListener implements android.view.View.OnClickListener
{
    final DocSpecialistMainActivity activity;

    SpecialistExpertGroupClickListener(DocSpecialistMainActivity docspecialistmainactivity)
    {
        activity = docspecialistmainactivity;
    }

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(activity, com.zaldavia.yixin.android.ui.alliance.DocExpertGroupActivity.class);
		activity.startActivity(intent);
	}
}
