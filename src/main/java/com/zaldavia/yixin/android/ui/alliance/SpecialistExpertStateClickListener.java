package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

import com.zaldavia.yixin.android.ui.base.CommonWebViewActivtiy;
import com.zaldavia.yixin.android.network.ServerConfig;

/**
 * Opens the common web view activity on the expert_state.html page under the server's base URL.
 * The URL is built at click time, so it follows the current ServerConfig base, and a fixed set of
 * flags is passed along.
 */
final class SpecialistExpertStateClickListener implements android.view.View.OnClickListener
{
    final DocSpecialistMainActivity activity;

    SpecialistExpertStateClickListener(DocSpecialistMainActivity docspecialistmainactivity)
    {
        activity = docspecialistmainactivity;
    }

	@Override
	public final void onClick(View v)
	{
		CommonWebViewActivtiy.requsetCommonWebViewActivity(activity, ServerConfig.getBaseUrl() + "/portal/innerweb/expert_state.html",
				"", true, false, true, true, false, "", true);
	}
}
