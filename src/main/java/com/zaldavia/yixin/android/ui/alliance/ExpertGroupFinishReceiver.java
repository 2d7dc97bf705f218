/*
 * Broadcast receiver that finishes the details activity when it gets the action defined by the
 * group compile activity. Any other action is ignored.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ExpertGroupFinishReceiver extends BroadcastReceiver {
    final DocExpertGroupDetailsActivity activity;

    ExpertGroupFinishReceiver(DocExpertGroupDetailsActivity activity){
        this.activity = activity;
    }
    
	@Override
    public final void onReceive(Context context, Intent intent) {
	    if (intent.getAction().equals(DocCompileExpertGroupActivity.COMPILE_EXPERT_GROUP_COMPILEEXPERTGROUPACTIVITY)) {
	    	activity.finish();
	    } 
    }
}
