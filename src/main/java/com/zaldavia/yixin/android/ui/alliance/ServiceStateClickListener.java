/*
 * Tap handler that opens the shared web-view activity on the expert service-state page, built from
 * ServerConfig's base URL plus a fixed path.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

import com.zaldavia.yixin.android.ui.base.CommonWebViewActivtiy;
import com.zaldavia.yixin.android.network.ServerConfig;

class ServiceStateClickListener implements View.OnClickListener{
	
	private final DocEgUnserverActivity activity;
	
	ServiceStateClickListener(DocEgUnserverActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// The URL is rebuilt on each click, so a changed base URL takes effect without recreating
		// the listener.
		CommonWebViewActivtiy.requsetCommonWebViewActivity(activity,
				ServerConfig.getBaseUrl() + "/app/hospital/innerweb/expert_service_state.html", "", true,
				false, true, true, false, "", true);
	}
}
