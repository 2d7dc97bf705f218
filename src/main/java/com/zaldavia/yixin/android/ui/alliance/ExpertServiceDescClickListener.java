/*
 * Click handler that opens the shared web view activity on the service description page. The page
 * URL is the configured server base URL with a fixed path appended, and the title and display
 * flags are fixed.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

import com.zaldavia.yixin.android.ui.base.CommonWebViewActivtiy;
import com.zaldavia.yixin.android.network.ServerConfig;

final class ExpertServiceDescClickListener implements View.OnClickListener {
	final DocExpertGroupServerActivity activity;
    
    ExpertServiceDescClickListener(DocExpertGroupServerActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onClick(View v) {
		CommonWebViewActivtiy.requsetCommonWebViewActivity(activity,
				ServerConfig.getBaseUrl() + "/innerweb/expert_service_state.html",
                "医生联盟说明", true, false, true, true, false, "", true);
	}
}
