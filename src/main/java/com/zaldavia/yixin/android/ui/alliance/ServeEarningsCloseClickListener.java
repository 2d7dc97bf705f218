package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

/**
 * Closes the DocMyServeEarningsActivity it was built with when the attached view is clicked, by
 * calling finish on it.
 */
final class ServeEarningsCloseClickListener implements android.view.View.OnClickListener
{
    final DocMyServeEarningsActivity activity;

    ServeEarningsCloseClickListener(DocMyServeEarningsActivity docmyserveearningsactivity)
    {
        activity = docmyserveearningsactivity;
    }

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}
}
