/*
 * Dialog confirm handler for the main search screen that sends a session key to the doctor uid
 * given at construction and then stores that uid on the activity.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class MainSendDocListener implements DialogInterface.OnClickListener {
    final BSearchResultMainActivity activity;
    private final long docUid;

    MainSendDocListener(BSearchResultMainActivity activity, long docUid) {
        super();
        this.activity = activity;
        this.docUid = docUid;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // When the network is down, this click leaves everything unchanged.
        if (CommonUtils.checkNetworkAvailable()) {
            this.activity.showProgressDialog(this.activity.getString(R.string.forgetpwd_wait_title), this.activity.getString(R.string.forgetpwd_wait_content));
            this.activity.mTalkExManager.sendSessionKey(this.docUid);
            // Written after the send request, so mSendedDocUid holds the doctor of the latest
            // request.
            this.activity.mSendedDocUid = this.docUid;
        }
    }
}
