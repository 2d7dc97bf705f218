package com.zaldavia.yixin.android.ui.consulting;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class SendDocConfirmListener implements DialogInterface.OnClickListener {
    final ConsultingUserNewActivity activity;

    SendDocConfirmListener(ConsultingUserNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Offline, the click does nothing. Otherwise the progress dialog opens before the current
        // talk id is set.
        if (CommonUtils.checkNetworkAvailable()) {
            activity.showProgressDialog(activity.getString(R.string.forgetpwd_wait_title), activity.getString(R.string.forgetpwd_wait_content));
            //通知TalkEx设置透传ID
            activity.mTalkExManager.sendSessionKey(activity.justSendDocUid);
        }
    }
}
