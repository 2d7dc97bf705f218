package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

/**
 * Closes the DocMyServeEarningsDetailActivity it was built with when the attached view is clicked,
 * by calling finish on it.
 */
final class EarningsDetailCloseClickListener implements android.view.View.OnClickListener
{
    final DocMyServeEarningsDetailActivity activity;

    EarningsDetailCloseClickListener(DocMyServeEarningsDetailActivity docmyserveearningsdetailactivity)
    {
        activity = docmyserveearningsdetailactivity;
    }

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}
}
