/*
 * Closes DocExpertGroupActivity when the edit-expert-group screen broadcasts its finish action.
 * Any other action reaching this receiver is ignored.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 编辑专家联盟后关闭页面的广播监听
 */
final class ExpertGroupCloseReceiver extends BroadcastReceiver {
    final DocExpertGroupActivity activity;

    ExpertGroupCloseReceiver(DocExpertGroupActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Compares the action with the constant defined on DocCompileExpertGroupActivity, so the
        // sender and this receiver must use that same string.
        if (intent.getAction().equals(DocCompileExpertGroupActivity.COMPILE_EXPERT_GROUP_COMPILEEXPERTGROUPACTIVITY)) {
            activity.finish();
        }
    }
}
