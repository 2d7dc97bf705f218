package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

/**
 * Closes the DocSpecialistMainActivity it was built with when the attached view is clicked, by
 * calling finish on it.
 */
final class SpecialistCloseClickListener implements View.OnClickListener
{
    final DocSpecialistMainActivity activity;

    SpecialistCloseClickListener(DocSpecialistMainActivity docspecialistmainactivity)
    {
        activity = docspecialistmainactivity;
    }

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}
}
