/*
 * Receives one measured sign's results for HealthPhySignActivity and posts a SignValueUpdater to
 * show them 200 ms later.
 */
package com.zaldavia.yixin.android.ui.health.healthstatus;

import com.zaldavia.yixin.android.ui.widget.ResultCallback;

import java.util.HashMap;

final class SignResultListener implements ResultCallback {
    
    final HealthPhySignActivity activity;
    
    SignResultListener(HealthPhySignActivity healthPhySignActivity)
    {
        activity = healthPhySignActivity;
    }

    @Override
    public final void onResult(int signType, HashMap map) {
	// A null or empty map is dropped, so the views keep their previous values.
	if (map != null && map.size() > 0) {
	    activity.mHandler.postDelayed(new SignValueUpdater(this, signType, map), 200L);
	}
    }
}
