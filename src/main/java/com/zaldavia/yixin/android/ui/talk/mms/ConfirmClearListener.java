/*
 * Dialog button listener that, when the network is available, shows a progress dialog and calls
 * the talk manager's sendTalkOwner with the static current talk id.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class ConfirmClearListener implements DialogInterface.OnClickListener {

    final MsgListActivity activity;

    ConfirmClearListener(MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // With no network nothing happens here: no progress dialog appears and no call is made.
        if (CommonUtils.checkNetworkAvailable()) {
            activity.showProgressDialog(activity.getString(R.string.talk_clear_status), activity.getString(R.string.btn_wait));
            activity.mTalkManager.sendTalkOwner(MsgListActivity.currTalkId);
        }
    }
}
