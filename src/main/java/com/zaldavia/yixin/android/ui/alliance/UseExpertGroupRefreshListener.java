package com.zaldavia.yixin.android.ui.alliance;

import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshBase;

/**
 * Connects the pull-to-refresh list to the activity's expertData loader. Pulling down and pulling
 * up call it with true and false as the first argument, and both pass true as the second.
 */
final class UseExpertGroupRefreshListener implements
		com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullRefreshCallback
{
	final DocUseExpertGroupActivity activity;

	UseExpertGroupRefreshListener(DocUseExpertGroupActivity docuseexpertgroupactivity)
	{
		activity = docuseexpertgroupactivity;
	}

	@Override
	public final void onPullDownToRefresh(
			PullToRefreshBase pulltorefreshbase)
	{
		activity.expertData(true, true);
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase pulltorefreshbase)
	{
		activity.expertData(false, true);
	}

}
