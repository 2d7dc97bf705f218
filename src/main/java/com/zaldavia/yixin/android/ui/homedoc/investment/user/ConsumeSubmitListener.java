package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

final class ConsumeSubmitListener implements View.OnClickListener {

	final UserHealthConsumeActivity activity;

	ConsumeSubmitListener(UserHealthConsumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		// Without a serviceId, no request is sent and no progress dialog appears.
		if(TextUtils.isEmpty(activity.serviceId)) {
			DebugLog.error("", "serviceId is empty!");
			return;
		}

		// The single session (consume_radio) sends 1 and several sessions (add_service_radio) send 2. With no button checked, only a toast
		// is shown and nothing is requested.
		switch (activity.mRg.getCheckedRadioButtonId()) {
		case R.id.consume_radio:
			activity.showProgressDialog("", "");
			AppContext.engine.payHealthConsume(activity.serviceId, 1);
			break;
			
		case R.id.add_service_radio:
			activity.showProgressDialog("", "");
			AppContext.engine.payHealthConsume(activity.serviceId, 2);
			break;
			
		default:
			CommonUtils.showGlobalToast("请选择理疗方式！");
			break;
			
		}
	}
}
