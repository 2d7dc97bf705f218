/*
 * Confirm handler for renaming a talk. It trims the typed name and rejects an empty result with a
 * toast. Otherwise it shows a progress dialog and sends the new name for the stored talk id
 * through the activity's talk manager.
 */
package com.zaldavia.yixin.android.ui.talk.members;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

final class TalkRenameConfirmListener implements android.content.DialogInterface.OnClickListener {
    final TalkSingleManagerActivity activity;
    private final EditText inputView;
    private final String talkId;

    TalkRenameConfirmListener(TalkSingleManagerActivity talksinglemanageractivity, EditText edittext, String s) {
        activity = talksinglemanageractivity;
        inputView = edittext;
        talkId = s;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Trimming first makes a name of only spaces count as empty; for example "  " becomes ""
        // and is rejected.
        String s = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            CommonUtils.showGlobalToast(activity.getString(R.string.str_no_talk_name));
            return;
        } else {
            activity.showProgressDialog(activity.getString(R.string.prompt), activity
                    .getString(R.string.str_submiting));
            activity.mTalkManager.sendTalkMsgFile(talkId, s);
            return;
        }
    }
}
