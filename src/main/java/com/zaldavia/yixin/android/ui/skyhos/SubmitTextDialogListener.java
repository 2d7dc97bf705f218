/*
 * Dialog button handler that shows a loading progress dialog. It then calls
 * AppContext.engine.wishAddFriend with the uid and account from mPersonalInfo and the text typed
 * into the given EditText.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;

final class SubmitTextDialogListener implements DialogInterface.OnClickListener {
    private final EditText input;
    final SkyDocOfficeActivity activity;

    SubmitTextDialogListener(SkyDocOfficeActivity skyDocOfficeActivity, EditText input) {
        super();
        this.activity = skyDocOfficeActivity;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.showProgressDialog("", this.activity.getResources().getString(R.string.dialog_msg_loading));
        // The text is read at click time, so it is whatever the field holds then, possibly an
        // empty string.
        AppContext.engine.wishAddFriend(this.activity.mPersonalInfo.uid, this.activity.mPersonalInfo.account, this.input.getText().toString());
    }
}
