package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.view.View;

/**
 * Opens DocMyCreateServerActivity from the specialist main activity when the attached view is
 * clicked, passing no extras.
 */
final class SpecialistCreateServerClickListener implements android.view.View.OnClickListener
{
    final DocSpecialistMainActivity activity;

    SpecialistCreateServerClickListener(DocSpecialistMainActivity docspecialistmainactivity)
    {
        activity = docspecialistmainactivity;
    }

	@Override
	public final void onClick(View v)
	{
		Intent docintent = new Intent();
		docintent.setClass(activity, com.zaldavia.yixin.android.ui.alliance.DocMyCreateServerActivity.class);
		activity.startActivity(docintent);
	}
}
