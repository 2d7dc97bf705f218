package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

import com.zaldavia.yixin.android.ui.base.CommonWebViewActivtiy;

final class ExpertServiceDescClickListener implements View.OnClickListener {
	final DocExpertGroupServerActivity activity;
    
    ExpertServiceDescClickListener(DocExpertGroupServerActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onClick(View v) {
		// Opens the fixed service description page in the shared web view. The meaning of each
		// flag is set by requsetCommonWebViewActivity.
		CommonWebViewActivtiy.requsetCommonWebViewActivity(activity,
				"http://203.0.113.10/innerweb/expert_service_state.html",
                "医生联盟说明", true, false, true, true, false, "", true);
	}
}
